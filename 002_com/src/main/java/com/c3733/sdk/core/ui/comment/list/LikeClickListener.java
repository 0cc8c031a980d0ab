/*
 * Sends a like request for a comment, which LikeRequestCallback applies to the same comment and
 * holder once the reply arrives.
 */
package com.c3733.sdk.core.ui.comment.list;

import android.view.View;

import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.ui.comment.model.Comment;

final class LikeClickListener implements View.OnClickListener {
    private CommentViewHolder holder;
    private Comment comment;

    LikeClickListener(CommentViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        // An already liked comment (likeStatus 1) sends nothing, so there is no unlike path; fast
        // repeat taps are dropped too.
        if (!this.holder.owner.isFastClick() && this.comment.likeStatus != 1) {
            AccountApi.likeComment(this.comment.id, "103", new LikeRequestCallback(this.holder, this.comment));
        }

    }
}
