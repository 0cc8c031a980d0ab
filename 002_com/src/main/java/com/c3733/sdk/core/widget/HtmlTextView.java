/*
 * TextView for HTML text with clickable links. It has the same styling as CheckableTextView but no
 * checkbox icon. setLinkText parses the HTML, colours its links and routes each tap to
 * LinkOpenCallback. That callback either hands the URL to the caller's callback or opens it
 * through Navigator. Plain clicks toggle the selected state through HtmlTextClickListener.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.LinkSpanUtil;
import com.c3733.sdk.core.helper.callback.TwoArgCallback;

@SuppressLint("ResourceAsColor")
public final class HtmlTextView extends TextView {
    /**
     * Colour applied to link spans in setLinkText.
     */
    private int linkColor = 0xFF21B98A;

    public HtmlTextView(Context context) {
        super(context);
        setId(hashCode());
        setSelected(true);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(0xFF333333);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scale(24));
        setCompoundDrawablePadding(DimenUtils.scale(10));
        setOnClickListener(new HtmlTextClickListener(this));
    }

    /**
     * 设置链接文字
     *
     * @param html 链接文字
     * @param cb   点击回调函数，为空时无回调会直接跳转
     */
    public final void setLinkText(String html, TwoArgCallback<String, String> cb) {
        Spanned spanned = Html.fromHtml(html);
        setText(spanned);
        // The callback may be null, in which case LinkOpenCallback opens the link itself.
        LinkSpanUtil.applyLinks(this, linkColor, false, new LinkOpenCallback(this, cb));
    }
}
