package com.c3733.sdk.core.ui.comment;

import com.c3733.sdk.core.ui.comment.list.CommentItemView;
import com.c3733.sdk.core.ui.comment.model.Comment;

import android.view.View;

/**
 * The expand row under a comment: loads more replies while some are not loaded yet, otherwise
 * collapses them and brings the comment back into view.
 */
final class ExpandClickListener implements View.OnClickListener {

    private CommentAdapter adapter;
    private Comment comment;
    private int position;
    private CommentItemView itemView;

    ExpandClickListener(CommentAdapter adapter, Comment comment, int position, CommentItemView itemView) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (comment.replyCount > comment.replies.size()) {
            CommentAdapter.loadReplies(adapter, itemView, comment);
        } else {
            // 收起：下次展开重新从第1页加载
            comment.replies.clear();
            comment.page = 1;
            adapter.notifyDataSetChanged();
            if (adapter.listView != null) {
                adapter.listView.setSelection(position);
            }
        }
    }
}
