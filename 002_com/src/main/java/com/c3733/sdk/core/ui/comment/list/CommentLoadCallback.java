/*
 * Turns a comment-list response into Comment objects and merges them into CommentListView's shared
 * list. On both success and failure, the loading indicator and the loading dialog are ended first.
 * A failure only shows its message as a toast.
 */
package com.c3733.sdk.core.ui.comment.list;

import android.text.TextUtils;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.ui.comment.model.Comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class CommentLoadCallback extends ApiCallback {

    private CommentListView view;

    CommentLoadCallback(CommentListView view) {
        this.view = view;
    }

    @Override
    public final void onFailure(int code, String message) {
        view.commentList.finishLoading();
        ShadowHookConfig.showToast(message);

        LoadingDialog.dismiss();
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        view.commentList.finishLoading();

        LoadingDialog.dismiss();
        if (response.isSuccess()) {
            try {
                List<Comment> cs = new ArrayList<Comment>();
                // Only the first page adds pinned entries, then hot entries, ahead of the regular
                // comments, so the on-screen order is tops, hots, comments.
                if (view.page == 1) {
                    // 置顶评论
                    JSONArray tops = response.getJSONArray("tops");
                    if (tops != null && tops.length() > 0) {
                        for (int i = 0; i < tops.length(); i++) {
                            cs.add(new Comment(tops.getJSONObject(i)));
                        }
                    }
                    // 最热评论
                    JSONArray hots = response.getJSONArray("hots");
                    if (hots != null && hots.length() > 0) {
                        for (int i = 0; i < hots.length(); i++) {
                            cs.add(new Comment(hots.getJSONObject(i)));
                        }
                    }
                }
                JSONArray comments = response.getJSONArray("comments");
                // When the comments array is missing, nothing is merged, including any pinned or
                // hot entries already gathered, and paging state stays as it was.
                if (comments != null) {
                    int size = comments.length();
                    for (int i = 0; i < size; i++) {
                        cs.add(new Comment(comments.getJSONObject(i)));
                    }
                    // Page 1 replaces the old contents, which is how a reload clears earlier
                    // pages; later pages append.
                    if (view.page == 1) {
                        view.comments.clear();
                    }
                    view.comments.addAll(cs);
                    view.adapter.notifyDataSetChanged();

                    // Only regular comments count toward a full page. With pageSize 20, receiving
                    // 20 items moves page from 1 to 2 and keeps load-more on. Receiving 7 items
                    // shows the no-more footer and leaves page unchanged.
                    if (size >= view.pageSize) {
                        view.page++;
                        view.commentList.setNoMore(false);
                    } else {
                        view.commentList.showNoMoreFooter();
                    }
                }
            } catch (JSONException e) {
                // A parsing exception leaves the shown list unchanged, because addAll is reached
                // only after every item has been built.
                Logger.log(e);
            }
        } else {
            // An unsuccessful response shows its message only when the message is non-empty.
            String message = response.getMessage();
            if (!TextUtils.isEmpty(message)) {
                ShadowHookConfig.showToast(message);
            }
        }
    }
}
