/*
 * Applies the result of a like request. On success it updates the Comment and the holder's views
 * directly, without a rebind. On failure, or on a response that is not a success, it shows the
 * message. Both callbacks dismiss LoadingDialog.
 */
package com.c3733.sdk.core.ui.comment.list;

import android.text.TextUtils;
import android.view.View;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.ui.comment.model.Comment;

final class LikeRequestCallback extends ApiCallback {
    private CommentViewHolder holder;
    private Comment comment;

    LikeRequestCallback(CommentViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public final void onFailure(int code, String msg) {
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(msg);
        LoadingDialog.dismiss();
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        if (response.isSuccess()) {
            // Updating the Comment itself keeps a later bind of it, and LikeClickListener's
            // already-liked check, consistent with what is shown.
            this.comment.likeStatus = 1;
            this.comment.likeCount++;
            this.holder.likeIcon.setImageDrawable(ResourceUtil.getDrawable("ic_comment_like_selected"));
            this.holder.likeCount.setText(this.comment.likeCount + "");
            // Needed when the count was 0, because bind hid the number; 0 becomes 1 and now shows.
            this.holder.likeCount.setVisibility(View.VISIBLE);
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast("顶成功");
        } else {
            String msg = response.getMessage();
            // An empty server message shows no toast.
            if (!TextUtils.isEmpty(msg)) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(msg);
            }
        }

    }
}
