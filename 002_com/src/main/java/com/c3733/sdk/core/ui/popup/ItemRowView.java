/*
 * One row of ItemListPopup's list: a single-line label and a thin bottom divider inside a relative
 * layout. bind sets the label and colours it green when it equals the popup's selectedValue,
 * otherwise grey. setDividerVisible lets the caller hide the divider. The row has no click
 * handling of its own, because ItemListPopup's item listener handles taps.
 */
package com.c3733.sdk.core.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.ui.BaseView2;

@SuppressLint({"ResourceAsColor", "ViewConstructor"})
public final class ItemRowView extends BaseView2 {

    // bind reads this popup's selectedValue at bind time, so a rebound row always shows the latest
    // selection.
    private final ItemListPopup popup;

    private TextView titleText;
    private View divider;

    public ItemRowView(ItemListPopup popup, Context context) {
        super(context);
        this.popup = popup;
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void createContentView(Context context) {
        // 中间文本
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(getPixelWith750(50), getPixelWith750(50));
        iconParams.topMargin = getPixelWith750(20);
        iconParams.leftMargin = getPixelWith750(20);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(28));
        titleText.setTextColor(0xFF767575);
        titleText.setSingleLine();
        titleText.setPadding(getPixelWith750(38), 0, getPixelWith750(38), 0);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        // Fixed height of 90 units; with single-line and end ellipsis set above, a long label is
        // cut with an ellipsis rather than wrapping.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(90));
        addView(titleText, titleParams);

        // 条目底部分割线
        divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        RelativeLayout.LayoutParams divParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(1));
        // Bottom-aligned, with uneven side margins, so the line is inset from both edges.
        divParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        divParams.leftMargin = getPixelWith750(40);
        divParams.rightMargin = getPixelWith750(34);
        addView(divider, divParams);
    }

    public void bind(DimenUtils dimenUtils) {
        titleText.setText(dimenUtils.label);
        // An empty or null selection highlights nothing; the else branch resets the colour so that
        // a reused row loses an earlier highlight.
        if (!ShadowHookConfig.isNullOrEmpty(popup.selectedValue) && popup.selectedValue.equals(dimenUtils.label)) {
            titleText.setTextColor(0xFF3CD279);
        } else {
            titleText.setTextColor(0xFF767575);
        }
    }

    @Override
    protected void onAfterInflate(Context context) {

    }

    public void setDividerVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the one-unit space, so every row keeps the same height.
        divider.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onClick(View v) {

    }
}
