package com.c3733.sdk.core.ui.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.comment.model.Comment;
import com.c3733.sdk.core.ui.comment.list.CommentItemView;
import com.c3733.sdk.core.widget.EmptyDataView;

import java.util.List;

public final class CommentAdapter extends BaseAdapter {

    private Context context;
    private List<Comment> comments;
    /**
     * This flag is written by getCount and read by getView, so getView depends on getCount having
     * run for the current data.
     */
    private boolean empty;

    ListView listView;

    public CommentAdapter(Context context, ListView listView, List<Comment> comments) {
        this.context = context;
        this.listView = listView;
        this.comments = comments;
    }

    static void loadReplies(CommentAdapter adapter, CommentItemView itemView, Comment comment) {
        // comment.page 1 requests page 1 with 3 items. Page 2 requests page 1 again with 10 items,
        // which repeats those 3. Page 3 requests page 2 with 10 items, and so on.
        int pageSize = 10;
        int page = 1;
        // Set before the request. LoadRepliesCallback sets it back to false on every outcome.
        itemView.setExpandEnabled(true);
        // 首次加载3条，之后每页10条
        if (comment.page == 1) {
            pageSize = 3;
        } else if (comment.page != 2) {
            page = comment.page - 1;
        }
        AccountApi.loadReplies(comment.id, AuthState.getInstance().appId, "103", "11", page, pageSize,
                new LoadRepliesCallback(adapter, itemView, comment));
    }

    @Override
    public int getCount() {
        if (comments == null || comments.isEmpty()) {
            empty = true;
            // A single row is reported so the list can show the empty-state view.
            return 1;
        } else {
            empty = false;
            return comments.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (empty) {
            EmptyDataView emptyDataView = new EmptyDataView(context);
            view = emptyDataView;
            emptyDataView.setMessage(LocaleStrings.noContent);
        }else {
            // Only CommentItemView rows are reused. The empty-state view is always built new.
            if (convertView == null || !(convertView instanceof CommentItemView)) {
                view = new CommentItemView(context);
            } else {
                view = convertView;
            }
            final Comment comment = comments.get(position);
            CommentItemView itemView = (CommentItemView) view;
            itemView.bindComment(comment);
            itemView.setExpandClickListener(new ExpandClickListener(this, comment, position, itemView));
        }

        return view;
    }

}
