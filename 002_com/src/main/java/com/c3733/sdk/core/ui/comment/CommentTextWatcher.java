package com.c3733.sdk.core.ui.comment;

import android.text.Editable;

import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.helper.listener.TextWatcherAdapter;

final class CommentTextWatcher extends TextWatcherAdapter {

    private CommentInputDialog dialog;

    CommentTextWatcher(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This checks the raw length, so spaces alone show the selected icon even though sending
        // trims and rejects them.
        if (s.length() > 0) {
            dialog.sendButton.setImageDrawable(ResourceUtil.getDrawable("ic_send_comment_selected"));
        } else {
            dialog.sendButton.setImageDrawable(ResourceUtil.getDrawable("ic_send_comment_normal"));
        }
    }
}
