package com.c3733.sdk.core.ui.comment.list;

import android.view.View;

import com.c3733.sdk.core.ui.comment.model.Comment;

/**
 * Posted once the content is laid out: keeps the measured line count in the comment and folds a
 * text longer than 5 lines behind the full-text link.
 */
final class LineCountRunnable implements Runnable {

    private CommentViewHolder holder;
    private Comment comment;

    LineCountRunnable(CommentViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public final void run() {
        comment.lineCount = holder.content.getLineCount();
        if (!comment.expanded && comment.lineCount > 5) {
            holder.content.setMaxLines(5);
            holder.fullText.setVisibility(View.VISIBLE);
        }
    }
}
