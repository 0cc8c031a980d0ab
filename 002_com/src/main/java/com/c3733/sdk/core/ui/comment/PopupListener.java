package com.c3733.sdk.core.ui.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * When the input popup closes, hides the keyboard and forgets its height, so the next showInput
 * starts over.
 */
final class PopupListener implements DialogInterface.OnDismissListener {

    private CommentInputDialog dialog;

    PopupListener(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        dialog.keyboardHeight = 0;
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(dialog.input.getWindowToken(), 0);
        }
    }
}
