/*
 * Replaces the URL spans of a TextView's styled text with clickable spans that draw in a chosen
 * colour and pass the href to a LinkCallback. bindLinkClick supplies the view's own link colour
 * and turns the underline on.
 */
package com.c3733.sdk.core.helper;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Makes the links of an HTML text tappable: each link gets the colour (and underline) and reports
 * its href to the callback instead of opening a browser.
 */
public class LinkSpanUtil {

    public static void applyLinks(TextView textView, final int color, final boolean underline, final LinkCallback callback) {
        CharSequence text = textView.getText();
        // Text without spans carries no links, so the view is left as it is.
        if (!(text instanceof Spanned)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Each URLSpan is removed and a ClickableSpan is set on the same range with the same
        // flags, so a tap no longer opens a browser. With a null callback the link does nothing.
        for (final URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (callback != null) {
                        callback.onLinkClick(span.getURL());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(underline);
                }
            }, start, end, flags);
        }
        textView.setText(builder);
        // Without LinkMovementMethod, taps on the text never reach the clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight colour of 0 is fully transparent, so a tapped link shows no background
        // flash.
        textView.setHighlightColor(0);
    }

    /**
     * Links keep the view's link colour and are underlined.
     */
    public static void bindLinkClick(TextView textView, LinkCallback callback) {
        applyLinks(textView, textView.getLinkTextColors().getDefaultColor(), true, callback);
    }
}
