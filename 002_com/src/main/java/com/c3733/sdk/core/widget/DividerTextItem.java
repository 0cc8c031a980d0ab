/*
 * List row with two equal-width text columns split by a thin vertical line, all inside one
 * horizontal container. bindData fills both texts from a DividerData, and setTextColors colours
 * both at once. Background setters are redirected to the container, and setDividerVisible moves
 * the container's bottom edge with a negative margin.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.bean.DividerData;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;

@SuppressLint("ResourceAsColor")
public final class DividerTextItem extends BaseView2 {
    private LinearLayout container;
    private TextView leftText, rightText;
    private View divider;

    public DividerTextItem(Context context) {
        super(context);
    }

    @Override
    protected void initEvents() {

    }

    public void setTextColors(int color) {
        leftText.setTextColor(color);
        rightText.setTextColor(color);
    }

    @Override
    protected void initView(Context context) {
        // AbsListView params let the row be handed to a ListView directly as an item view.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(container, p);
        leftText = PrizeCard.createPlainTextView(context, "VIP1", 0xff767575, getPixelWith750(24));
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        // Width 0 with weight 1 on both texts splits the row into two equal halves around the
        // 1-unit divider.
        l.weight = 1;
        l.gravity = Gravity.CENTER_VERTICAL;
        leftText.setPadding(getPixelWith750(20), getPixelWith750(20), getPixelWith750(20), getPixelWith750(20));
        container.addView(leftText, l);
        divider = new View(context);
        divider.setId(divider.hashCode());
        divider.setBackgroundColor(0xffd3bba2);
        // MATCH_PARENT height makes the line as tall as the taller text column.
        l = new LinearLayout.LayoutParams(getPixelWith750(1), LayoutParams.MATCH_PARENT);
        container.addView(divider, l);
        rightText = PrizeCard.createPlainTextView(context, "VIP1", 0xff767575, getPixelWith750(24));
        l = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        l.weight = 1;
        l.gravity = Gravity.CENTER_VERTICAL;
        rightText.setPadding(getPixelWith750(20), getPixelWith750(20), getPixelWith750(20), getPixelWith750(20));
        container.addView(rightText, l);
    }

    public void bindData(final DividerData data) {
        leftText.setText(data.leftText);
        rightText.setText(data.rightText);
    }

    @Override
    protected void initData(Context context) {

    }

    /**
     * false sets a bottom margin of minus one scaled unit, so the container reaches one unit past
     * this item's bottom; true restores 0. Setting the params again triggers a new layout.
     */
    public void setDividerVisible(boolean value) {
        LayoutParams p = (LayoutParams) container.getLayoutParams();
        p.bottomMargin = value ? 0 : -getPixelWith750(1);
        container.setLayoutParams(p);
    }

    /**
     * The colour goes to the container rather than this view, so the outer view keeps no
     * background of its own and the colour follows the container's margins.
     */
    @Override
    public void setBackgroundColor(int color) {
        container.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        container.setBackgroundDrawable(background);
    }

    @Override
    public void onClick(View v) {

    }
}
