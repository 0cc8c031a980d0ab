/*
 * The text's selected state is the choice itself; each click flips it and swaps the left drawable
 * to match, so state and icon stay in step.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.view.View;

/**
 * Toggles the "don't show again" choice and its check icon.
 */
final class NoTipClickListener implements View.OnClickListener {
    private final FloatDialogContent content;

    NoTipClickListener(FloatDialogContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        boolean selected = !content.noTipText.isSelected();
        content.noTipText.setSelected(selected);
        content.noTipText.setCompoundDrawables(selected ? content.checkedIcon : content.uncheckedIcon, null, null, null);
    }
}
