package com.c3733.sdk.core.ui.comment.list;

import android.view.View;

import com.c3733.sdk.core.ui.comment.model.Comment;

/**
 * The full-text link: shows every line of the comment and remembers that it is expanded.
 */
final class FullTextClickListener implements View.OnClickListener {

    private CommentViewHolder holder;
    private Comment comment;

    FullTextClickListener(CommentViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        comment.expanded = true;
        holder.content.setMaxLines(Integer.MAX_VALUE);
        holder.fullText.setVisibility(View.GONE);
    }
}
