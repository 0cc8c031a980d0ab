/*
 * Click listener that toggles CheckableTextView's selected state, and with it the checkbox icon.
 */
package com.c3733.sdk.core.widget;

import android.view.View;

final class CheckableClickListener implements View.OnClickListener {
    private CheckableTextView owner;

    CheckableClickListener(CheckableTextView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Toggles only while the text holds no selection (both ends are -1), so a click that
        // leaves a selection in place does not flip the check state.
        if (owner.getSelectionStart() == -1 && owner.getSelectionEnd() == -1) {
            owner.setSelected(!owner.isSelected());
        }
    }
}
