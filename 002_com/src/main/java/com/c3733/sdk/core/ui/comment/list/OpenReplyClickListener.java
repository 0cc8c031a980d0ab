/*
 * Opens a CommentInputDialog for a reply, passing both the parent comment and the reply so the
 * input answers that reply. Fast repeat taps are ignored.
 */
package com.c3733.sdk.core.ui.comment.list;

import android.view.View;

import com.c3733.sdk.core.ui.comment.CommentInputDialog;
import com.c3733.sdk.core.ui.comment.model.Comment;

final class OpenReplyClickListener implements View.OnClickListener {
    private CommentItemView owner;
    private Comment comment;
    private Comment reply;

    OpenReplyClickListener(CommentItemView owner, Comment comment, Comment reply) {
        this.owner = owner;
        this.comment = comment;
        this.reply = reply;
    }

    @Override
    public final void onClick(View v) {
        if (!this.owner.isFastClick()) {
            (new CommentInputDialog(this.owner.getContext(), this.comment, this.reply)).showInput();
        }

    }
}
