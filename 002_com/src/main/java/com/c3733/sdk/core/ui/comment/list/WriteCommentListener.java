/*
 * Load-more hook for the comment list: each call fetches CommentListView's current page without
 * showing the loading dialog.
 */
package com.c3733.sdk.core.ui.comment.list;

import com.c3733.sdk.core.widget.LoadMoreListener;

final class WriteCommentListener implements LoadMoreListener {

    private CommentListView owner;

    WriteCommentListener(CommentListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMore() {
        owner.loadComments(false);
    }
}
