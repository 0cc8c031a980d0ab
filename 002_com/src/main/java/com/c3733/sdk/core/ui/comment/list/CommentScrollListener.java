package com.c3733.sdk.core.ui.comment.list;

import com.c3733.sdk.core.support.v4.e.x;

/**
 * Pull-to-refresh of the comment list: reloads from page 1 without the loading dialog.
 */
final class CommentScrollListener implements x {

    private CommentListView owner;

    CommentScrollListener(CommentListView owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        owner.page = 1;
        owner.loadComments(false);
    }
}
