/*
 * A draggable floating panel that lists the user's gifts page by page. onLoad resets page to 1 and
 * requests it. GiftListCallback then fills the shared gifts list, advances page and refreshes the
 * adapter, while GiftRefreshHandler requests the current page when the list wants more. Drags
 * become clamped window coordinates that are only reported to dragListener. Screen size is re-read
 * on load, on every touch down and on configuration change, so the clamp bounds follow rotation.
 */
package com.c3733.sdk.core.ui.carddetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.FloatViewCallback;
import com.c3733.sdk.core.ui.floatview.FloatWidgetManager;
import com.c3733.sdk.core.ui.floatview.FloatWindowCallback;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.FlingSafeListView;

import java.util.ArrayList;
import java.util.List;

public final class GiftListPanel extends BaseView implements FloatWindowCallback {
    /**
     * The panel size is subtracted from the screen size to get the largest allowed x and y, so the
     * whole panel stays on screen.
     */
    public int panelWidth;
    public int panelHeight;
    private RelativeLayout contentLayout;
    private ImageView closeButton;
    FlingSafeListView listView;
    GiftListAdapter adapter;
    List<CardInfo> gifts;
    /**
     * page is the next page to request. It starts at 1 and is advanced only by GiftListCallback
     * after a page returns items.
     */
    int page;
    private int screenWidth;
    private int screenHeight;
    private boolean isPortrait;
    private PointF touchPoint;
    private float touchX;
    private float touchY;
    /**
     * offsetX and offsetY hold the gap between the finger's raw position and the window origin,
     * fixed at touch down so later moves keep the same grip point.
     */
    private float offsetY;
    private float offsetX;
    private FloatViewCallback dragListener;

    public GiftListPanel(Context context) {
        super(context);
        page = 1;
        panelWidth = scale(492);
        panelHeight = scale(432);
    }

    void loadPage(int i) {
        // Each request gets its own callback that carries the requested page number, so the reply
        // knows whether it is page 1.
        AccountApi.requestGiftList(i, new GiftListCallback(this, i));
    }

    private void clampAndMove(int x, int y) {
        // ActionItem.clamp gets 0 and the screen size minus the panel size as bounds. For example,
        // with screenWidth 1080 and panelWidth 600 the x bounds are 0 and 480.
        x = ActionItem.clamp(x, 0, screenWidth - panelWidth);
        y = ActionItem.clamp(y, 0, screenHeight - panelHeight);

        if (dragListener != null) {
            dragListener.onViewMoved(this, x, y);
        }
    }

    private void updateScreenSize() {
        this.screenWidth = DimenUtils.getScreenWidth(GameSDK.defaultSDK().getActivityContext());
        this.screenHeight = DimenUtils.getScreenHeight(GameSDK.defaultSDK().getActivityContext());
        // Portrait means width < height, so a square screen counts as landscape.
        this.isPortrait = this.screenWidth < this.screenHeight;
        // The cast requires the panel to sit in a window with WindowManager.LayoutParams. When no
        // params are set yet, the re-clamp is skipped.
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
        if (layoutParams != null) {
            clampAndMove(layoutParams.x, layoutParams.y);
        }
    }

    @Override
    protected final void bindListeners() {
        contentLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected final void buildLayout(Context context) {
        // The panel draws its own rounded background and stacks a small bar above the content
        // area.
        setBackgroundDrawable(DrawableUtils.roundRect(-526086, (float) scale(16)));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        View view = new View(getContext());
        view.setBackgroundDrawable(DrawableUtils.roundRect(-4670009, (float) scale(3)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(scale(80), scale(6));
        layoutParams.topMargin = scale(16);
        addView(view, layoutParams);
        this.contentLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams2.topMargin = scale(2);
        addView(this.contentLayout, layoutParams2);
        TextView titleView = PrizeCard.createGravityTextView(getContext(), LocaleStrings.gameGifts, -15592942, Gravity.CENTER, true, scale(28));
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams3.topMargin = scale(24);
        this.contentLayout.addView(titleView, layoutParams3);
        this.closeButton = PrizeCard.createScaledImageView(getContext(), "close_gray");
        this.closeButton.setPadding(scale(10), scale(10), scale(10), scale(10));
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(scale(48), scale(48));
        layoutParams4.rightMargin = scale(14);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.contentLayout.addView(this.closeButton, layoutParams4);
        this.listView = new FlingSafeListView(context);
        this.listView.initListStyle();
        // With the divider drawable cleared, the dpToPx(8) divider height leaves an empty gap
        // between rows.
        this.listView.getListView().setDivider(null);
        this.listView.getListView().setDividerHeight(dpToPx(8.0f));
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams5.topMargin = dpToPx(12.0f);
        this.listView.setClipToPadding(false);
        layoutParams5.addRule(RelativeLayout.BELOW, titleView.getId());
        this.contentLayout.addView(this.listView, layoutParams5);
        // gifts is created here and shared by reference with the adapter, so GiftListCallback's
        // changes show up after notifyDataSetChanged.
        this.gifts = new ArrayList<>();
        this.adapter = new GiftListAdapter(context, this.gifts);
        this.adapter.clickListener = new GiftItemClickHandler(this);
        this.listView.setListAdapter(this.adapter);
        this.listView.setLoadMoreListener(new GiftRefreshHandler(this));
        this.listView.setRefreshListener(new GiftReloadHandler(this));
    }

    public final void setDragListener(FloatViewCallback onViewDragListener) {
        this.dragListener = onViewDragListener;
    }

    @Override
    protected final void onLoad(Context context) {
        // Each load starts over from page 1. The screen size is read after the request has been
        // sent.
        this.touchPoint = new PointF();
        this.page = 1;
        loadPage(page);
        updateScreenSize();
    }

    @Override
    public final void onOpen() {
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onRemove() {
    }

    @Override
    public final void onClick(View view) {
        if (view == this.closeButton) {
            // Closing goes through FloatWidgetManager.hideGiftFloat rather than removing the view here.
            FloatWidgetManager.hideGiftFloat();
        }
    }

    @Override
    protected final void onConfigurationChanged(Configuration configuration) {
        // Bounds are refreshed and the current position re-clamped before the listener's
        // onViewRemoved is called.
        updateScreenSize();
        if (this.dragListener != null) {
            this.dragListener.onViewRemoved(this);
        }
        super.onConfigurationChanged(configuration);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Every event returns true, so this panel keeps the whole gesture.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                updateScreenSize();
                this.touchPoint.x = motionEvent.getRawX();
                this.touchPoint.y = motionEvent.getRawY();
                this.touchX = motionEvent.getX();
                this.touchY = motionEvent.getY();
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
                // Example: raw y 500, local y 40 and window y 300 give offsetY 160. A move to raw
                // y 560 then yields 560 - 40 - 160 = 360, so the window follows the finger down by
                // 60.
                this.offsetY = this.touchPoint.y - this.touchY - ((float) layoutParams.y);
                this.offsetX = this.touchPoint.x - this.touchX - ((float) layoutParams.x);
                if (this.dragListener != null) {
                    this.dragListener.onViewAdded(this);
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release the listener gets both onViewClicked and onViewPressed, whether or
                // not the finger moved.
                if (this.dragListener != null) {
                    this.dragListener.onViewClicked(this);
                }
                if (this.dragListener != null) {
                    this.dragListener.onViewPressed(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                clampAndMove((int) ((motionEvent.getRawX() - this.touchX) - this.offsetX), (int) ((motionEvent.getRawY() - this.touchY) - this.offsetY));
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected final void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        // Loading is finished each time the panel's window becomes visible.
        if (i == View.VISIBLE) {
            this.listView.finishLoading();
        }
    }
}
