package com.c3733.sdk.core.ui.comment;

import android.text.TextUtils;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.ui.comment.model.Comment;
import com.c3733.sdk.core.ui.comment.list.CommentItemView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Appends one page of replies to its comment. It advances comment.page only when a replies array
 * came back.
 */
final class LoadRepliesCallback extends ApiCallback {

    private CommentAdapter adapter;
    private CommentItemView itemView;
    // 所属的评论
    private Comment comment;

    LoadRepliesCallback(CommentAdapter adapter, CommentItemView itemView, Comment comment) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.comment = comment;
    }

    @Override
    public void onFailure(int errorCode, String message) {
        ShadowHookConfig.showToast(message);
        itemView.setExpandEnabled(false);
    }

    @Override
    public void onSuccess(ApiResponse json) {
        itemView.setExpandEnabled(false);
        if (json.isSuccess()) {
            try {
                List<Comment> replies = new ArrayList<>();

                int page = comment.page;
                JSONArray array = json.getArray("replies");
                if (array != null) {
                    int size = array.length();
                    for (int i = 0; i < size; i++) {
                        replies.add(new Comment(array.getJSONObject(i)));
                    }
                    // Replies are added only after every item has parsed. A JSONException leaves
                    // the lists and the page unchanged.
                    // Pages 1 and 2 both start from the first reply, so earlier replies are dropped
                    // here to avoid duplicates.
                    if (page == 1 || page == 2) {
                        comment.replies.clear();
                        comment.allReplies.clear();
                    }
                    comment.allReplies.addAll(replies);
                    comment.replies.addAll(replies);
                    adapter.notifyDataSetChanged();
                    // The page is not advanced when "replies" is absent, so the next request
                    // repeats the same page.
                    comment.page += 1;
                }
            } catch (JSONException e) {
                Logger.logException(e);
            }
        } else {
            String message = json.getMessage();
            if (!TextUtils.isEmpty(message)) {
                ShadowHookConfig.showToast(message);
            }
        }
    }
}
