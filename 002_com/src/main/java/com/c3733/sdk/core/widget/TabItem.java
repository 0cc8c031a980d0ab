/*
 * One tab cell: a centred column holding an icon and a label, plus a small red badge dot pinned to
 * the column's top-right and hidden at start. bindData copies a TabData's id, icons, label and
 * optional icon size onto the views, and setSelected swaps the label colour and icon bitmap
 * between the normal and selected forms. TabBar relies on the id set here to find and report tabs.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.bean.TabData;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.helper.DrawableUtils;

@SuppressLint("ResourceAsColor")
public final class TabItem extends BaseView2 {
    private LinearLayout container;
    private ImageView icon;
    private TabData item;
    private TextView label;
    private View badge;

    public TabItem(Context context) {
        super(context);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView(Context context) {
        container = new LinearLayout(context);
        // The container needs an id so the badge's ALIGN_RIGHT and ALIGN_TOP rules can anchor to
        // it.
        container.setId(container.hashCode());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(container, p);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                getPixelWith750(36), getPixelWith750(36));
        container.addView(icon, l);
        label = PrizeCard.createPlainTextView(context, "", 0xff919191, getPixelWith750(22));
        label.setPadding(0, getPixelWith750(8), 0, 0);
        l = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        container.addView(label, l);
        badge = new View(context);
        badge.setVisibility(View.INVISIBLE);
        badge.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(Color.RED, getPixelWith750(10)));
        RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(getPixelWith750(17), getPixelWith750(17));
        r.addRule(RelativeLayout.ALIGN_RIGHT, container.getId());
        r.addRule(RelativeLayout.ALIGN_TOP, container.getId());
        // A negative right margin of 20 units pushes the 17-unit dot past the column's right edge.
        r.rightMargin = -getPixelWith750(20);
        addView(badge, r);
    }

    /**
     * A null TabData is ignored. A width or height of 0 keeps the default 36-unit icon size, and a
     * custom height also removes the label's 8-unit top gap.
     */
    public void bindData(final TabData data) {
        if (data == null) return;
        item = data;
        setId(data.id);
        icon.setImageBitmap(ResourceUtil.loadBitmap(data.icon));
        label.setText(data.label);
        if (data.width != 0)
            icon.getLayoutParams().width = data.width;
        if (data.height != 0) {
            icon.getLayoutParams().height = data.height;
            label.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns early when the state is unchanged, so bitmaps load only on a real change; isSelected
     * must be read before super.setSelected updates it. Before bindData only the label colour
     * changes.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected == isSelected())
            return;
        if (selected) label.setTextColor(0xff21b98a);
        else label.setTextColor(0xff919191);
        if (item != null)
            icon.setImageBitmap(ResourceUtil.loadBitmap(selected ? item.selectedIcon : item.icon));
        super.setSelected(selected);
    }
}
