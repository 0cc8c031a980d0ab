/*
 * Builds a white vertical screen with a title bar (back arrow on the left, centred title, write
 * button on the right), a thin divider and a paged comment list. It then fetches comments for the
 * current game into that list. loadComments asks AccountApi for the page stored in page.
 * CommentLoadCallback fills the shared comments list, notifies the adapter and advances page.
 * WriteCommentListener calls loadComments again whenever the list asks for more. initData resets
 * to page 1 and shows a loading dialog, so the first load replaces the list instead of appending
 * to it.
 */
package com.c3733.sdk.core.ui.comment.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.ui.comment.CommentAdapter;
import com.c3733.sdk.core.ui.comment.CommentInputDialog;
import com.c3733.sdk.core.ui.comment.model.Comment;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.FlingSafeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏评论列表视图
 */
public final class CommentListView extends BaseView {
    private TextView titleView;
    private TextView writeButton;
    /**
     * 返回按钮
     */
    private ImageView backButton;

    /**
     * List widget that holds the adapter; the load callback also reads it to stop the loading
     * indicator and to toggle the no-more footer.
     */
    FlingSafeListView commentList;
    CommentAdapter adapter;
    /**
     * The same list instance the adapter displays; CommentLoadCallback clears and fills it in
     * place, so it must not be replaced after initViews.
     */
    List<Comment> comments;
    /**
     * Next page to request, starting at 1; the callback increments it only after a full page
     * arrives, and only page 1 also brings pinned and hot comments.
     */
    int page = 1;
    /**
     * Sent with each request and also used as the full-page threshold: fewer than 20 regular
     * comments in a reply ends paging.
     */
    int pageSize = 20;

    public CommentListView(Context context) {
        super(context);
    }

    /**
     * Requests whatever page is currently stored in page. showLoading is true only for the initial
     * load; load-more calls pass false so no dialog covers the list. The callback dismisses the
     * dialog on both success and failure.
     */
    void loadComments(boolean showLoading) {
        if (showLoading) {
            LoadingDialog.show(getContext());
        }
        AccountApi.getComments(AuthState.getInstance().gameId, null, "11",
                page, pageSize, new CommentLoadCallback(this));
    }

    @Override
    protected final void initListeners() {
        writeButton.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected final void initViews(Context context) {
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
        RelativeLayout titleLayout = new RelativeLayout(getContext());
        titleView = PrizeCard.createGravityTextView(context, "游戏评论", Color.BLACK,
                Gravity.CENTER, true, scale(32));
        titleView.setClickable(true);
        titleLayout.addView(titleView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, scale(92)));
        writeButton = PrizeCard.createDefaultButton(context, "写评论");
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(scale(150), scale(60));
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rp.addRule(RelativeLayout.CENTER_VERTICAL);
        rp.rightMargin = scale(30);
        titleLayout.addView(writeButton, rp);
        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backButton.setPadding(scale(28), scale(27), scale(28), scale(27));
        backButton.setScaleType(ImageView.ScaleType.FIT_XY);
        titleLayout.addView(backButton, new RelativeLayout.LayoutParams(scale(77), scale(92)));
        addView(titleLayout);

        View topDivideView = new View(context);
        topDivideView.setId(topDivideView.hashCode());
        topDivideView.setBackgroundColor(0xffe5e5e5);
        addView(topDivideView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, scale(1)));

        commentList = new FlingSafeListView(context);
        commentList.initListStyle();
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(commentList, lp);
        // Created before the adapter because the adapter is bound to this exact list object.
        comments = new ArrayList<Comment>();
        adapter = new CommentAdapter(getContext(), commentList.getListView(), comments);
        commentList.setListAdapter(adapter);
        // Each load-more request fetches the next page without a loading dialog, via
        // loadComments(false).
        commentList.setLoadMoreListener(new WriteCommentListener(this));
        commentList.setRefreshListener(new CommentScrollListener(this));
    }

    public final void setBackButtonListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    @Override
    public final void onClick(View v) {
        // Only the write button is handled here; the back button gets its own listener through
        // setBackButtonListener.
        if (v == writeButton) {
            new CommentInputDialog(getContext(), null, null).showInput();
        }
    }

    @Override
    protected final void initData(Context context) {
        page = 1;
        loadComments(true);
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // When the window becomes visible again, any loading indicator still showing is stopped;
        // the null check covers a call made before initViews has built the list.
        if (visibility == VISIBLE) {
            if (commentList != null) {
                commentList.finishLoading();
            }
        }
    }
}
