/*
 * Opens a CommentInputDialog for the top comment with no reply target, ignoring taps that
 * owner.isFastClick flags.
 */
package com.c3733.sdk.core.ui.comment.list;

import android.view.View;

import com.c3733.sdk.core.ui.comment.CommentInputDialog;
import com.c3733.sdk.core.ui.comment.model.Comment;

final class OpenCommentClickListener implements View.OnClickListener {
    private CommentItemView owner;
    private Comment comment;

    OpenCommentClickListener(CommentItemView owner, Comment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        if (!this.owner.isFastClick()) {
            (new CommentInputDialog(this.owner.getContext(), this.comment, null)).showInput();
        }

    }
}
