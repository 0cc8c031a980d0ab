package com.c3733.sdk.core.ui.comment.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of the comment list: reloads from page 1 without the loading dialog.
 */
final class CommentScrollListener implements SwipeRefreshLayout.OnRefreshListener {

    private CommentListView owner;

    CommentScrollListener(CommentListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        owner.page = 1;
        owner.loadComments(false);
    }
}
