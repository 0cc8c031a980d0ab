/*
 * Builds each suggestion row's text for the shared one-line row layout, colouring the typed
 * prefix. The keyword is read when a row is bound, so setKeyword must run before the list
 * refreshes for the colouring to follow the input.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.c3733.sdk.core.ui.popup.EmailSuggestPopup;

import java.util.List;

/**
 * Rows of the e-mail suggestion drop-down; the part the user typed is shown in the accent colour.
 */
public class EmailSuggestAdapter extends TextRowAdapter<String> {

    private final EmailSuggestPopup popup;
    private String keyword = "";

    public EmailSuggestAdapter(Context context, EmailSuggestPopup popup, List<String> items) {
        super(context, items, 20, 90);
        this.popup = popup;
    }

    public void setKeyword(String keyword) {
        // Null becomes empty, so rowText can call isEmpty and startsWith without a null check.
        this.keyword = keyword == null ? "" : keyword;
    }

    @Override
    protected CharSequence rowText(String text) {
        SpannableString span = new SpannableString(text);
        // Only a prefix is coloured: keyword "ab" colours the first two characters of "abcd" and
        // none of "xabd".
        if (!keyword.isEmpty() && text.startsWith(keyword)) {
            span.setSpan(new ForegroundColorSpan(0xFFFF6905), 0, keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
