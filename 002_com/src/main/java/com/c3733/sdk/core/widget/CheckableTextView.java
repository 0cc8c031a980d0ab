/*
 * TextView that acts as a checkbox with HTML text. The selected state chooses between a checked
 * and an unchecked icon through a StateListDrawable drawn at the start of the text. Clicks go to
 * CheckableClickListener, which flips the selected state. Links in the text go to
 * ClickableLinkListener instead.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.LinkSpanUtil;
import com.c3733.sdk.core.helper.ResourceUtil;

@SuppressLint("ResourceAsColor")
public final class CheckableTextView extends TextView {
    /**
     * Colour applied to link spans by setHtmlText.
     */
    private int selectedColor = 0xFF007897;

    public CheckableTextView(Context context) {
        super(context);
        // Gives the view a runtime id derived from its hash code, since it is created in code
        // without a layout id.
        setId(hashCode());
        // Starts out checked.
        setSelected(true);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(0xFF333333);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scale(24));
        setCompoundDrawablePadding(DimenUtils.scale(10));
        StateListDrawable d = new StateListDrawable();
        // The selected state must be added before the empty state set, because StateListDrawable
        // uses the first match and an empty set matches every state.
        d.addState(new int[]{android.R.attr.state_selected}, ResourceUtil.getDrawable("cb_checked"));
        d.addState(new int[]{}, ResourceUtil.getDrawable("cb_normal"));
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first; the icon
        // is 30 scaled units square.
        d.setBounds(0, 0, DimenUtils.scale(30), DimenUtils.scale(30));
        setCompoundDrawables(d, null, null, null);
        setOnClickListener(new CheckableClickListener(this));
    }

    /**
     * 设置选择链接文字
     *
     * @param html 文字
     */
    public final void setHtmlText(String html) {
        Spanned spanned = Html.fromHtml(html);
        setText(spanned);
        // Colours the parsed links and sends link taps to ClickableLinkListener; the false
        // argument is passed to LinkSpanUtil as is.
        LinkSpanUtil.applyLinks(this, selectedColor, false, new ClickableLinkListener(this));
    }

    /**
     * 设置选择框状态
     *
     * @param checked   选中资源名字
     * @param unchecked 不选中资源名字
     * @param size      图标大小
     */
    public final void setStateIcons(String checked, String unchecked, int size) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{android.R.attr.state_selected}, ResourceUtil.getDrawable(checked));
        d.addState(new int[]{}, ResourceUtil.getDrawable(unchecked));
        // The size is used as given in pixels, unlike the constructor's icon size, which goes
        // through DimenUtils.scale.
        d.setBounds(0, 0, size, size);
        setCompoundDrawables(d, null, null, null);
    }
}
