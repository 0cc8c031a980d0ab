/*
 * Click listener that toggles HtmlTextView's selected state when the text holds no selection.
 */
package com.c3733.sdk.core.widget;

import android.view.View;

final class HtmlTextClickListener implements View.OnClickListener {
    private HtmlTextView owner;

    HtmlTextClickListener(HtmlTextView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Both ends being -1 means no selection exists; any other value skips the toggle.
        if (owner.getSelectionStart() == -1 && owner.getSelectionEnd() == -1) {
            owner.setSelected(!owner.isSelected());
        }
    }
}
