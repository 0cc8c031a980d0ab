/*
 * Shows the tool list page: a title bar, refreshLayout holding a two-column HeaderGridView, and a
 * SignInBannerView beneath it. loadItems asks AccountApi for the list, and ListRequestCallback
 * writes the results back into the package-private items, adapter, headerCard and gridView fields.
 * Loads happen from initData, each time the window becomes visible, and through RefreshListener.
 * Back handling goes to a PageController built over rootLayout with contentLayout as its root
 * view. initData creates that controller, so it must have run before back keys arrive.
 */
package com.c3733.sdk.core.ui.speed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.KeyHandler;
import com.c3733.sdk.core.base.PageController;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.bean.ToolItem;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.FloatView;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView2;
import com.c3733.sdk.core.ui.floatview.view.FloatWebView;
import com.c3733.sdk.core.ui.gift.SignInBannerView;
import com.c3733.sdk.core.ui.adapter2.ToolBoxAdapter;
import com.c3733.sdk.core.widget.HeaderGridView;

import java.util.List;

@SuppressLint("ResourceAsColor")
@Deprecated
public final class ListPageView extends BaseView2 implements KeyHandler, FloatMenuView2 {
    /**
     * Passed to every ToolBoxAdapter and to the header card's bindItem.
     */
    FloatView floatPanel;
    private PageController pageController;

    SwipeRefreshLayout refreshLayout;
    HeaderGridView gridView;
    ToolBoxAdapter adapter;

    private FrameLayout rootLayout;
    private LinearLayout contentLayout;

    ActionCardView headerCard;
    List<ToolItem> items;
    /**
     * Makes the loading dialog appear only on the first load; later reloads run without it.
     */
    private boolean firstLoad = true;

    public ListPageView(Context context, FloatView floatView) {
        super(context);
        this.floatPanel = floatView;
    }

    /**
     * Each call sends a new request. initData and a VISIBLE window change can both fire it, but
     * only the first call shows the dialog.
     */
    final void loadItems() {
        if (firstLoad) {
            LoadingDialog.show();
            firstLoad = false;
        }
        AccountApi.getToolList(new ListRequestCallback(this));
    }

    @Override
    protected final void  initEvent() {

    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected final void initView(Context context) {
        rootLayout = new FrameLayout(context);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootLayout, rootParams);

        contentLayout = new LinearLayout(context);
        setBackgroundColor(Color.WHITE);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout layout = new RelativeLayout(context);
        layout.setId(layout.hashCode());
        layout.setBackgroundColor(Color.WHITE);
        // A title bar of fixed height getPixelWith750(92), with a divider of getPixelWith750(1)
        // along its bottom.
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(92));
        contentLayout.addView(layout, llp);

        TextView titleView = PrizeCard.createTextView(context, LocaleStrings.toolbox, Color.BLACK, Gravity.CENTER, true, getPixelWith750(32));
        layout.addView(titleView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFEBEBEB);
        llp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(1));
        llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(line, llp);

        refreshLayout = PrizeCard.createRefreshLayout(context);
        // A height of zero with weight 1 lets refreshLayout take all the height left between the
        // title bar and the banner.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        contentLayout.addView(refreshLayout, lp);

        gridView = new HeaderGridView(context);
        // Starts with two columns; ListRequestCallback switches to one column when at most one
        // item arrives.
        gridView.setNumColumns(2);
        gridView.setVerticalSpacing(getPixelWith750(20));
        gridView.setHorizontalSpacing(getPixelWith750(20));
        gridView.setSelector(DrawableUtils.createColorDrawable(Color.TRANSPARENT));
        gridView.setCacheColorHint(Color.TRANSPARENT);
        gridView.setPadding(getPixelWith750(20), getPixelWith750(30), getPixelWith750(20), 0);
        ViewGroup.LayoutParams glp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        refreshLayout.addView(gridView, glp);

        SignInBannerView bannerView = new SignInBannerView(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = getPixelWith750(30);
        contentLayout.addView(bannerView, lp);

        // RefreshListener is handed to refreshLayout, and its onRefresh() calls loadItems.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    protected final void initData(Context context) {
        // contentLayout is not added to rootLayout here; it is handed to the PageController as its
        // root view.
        pageController = new PageController(rootLayout);
        pageController.setRootView(contentLayout);
        loadItems();
    }

    /**
     * Recomputes the page size from MissionItem.calcWidth and calcHeight of this view's current
     * height, and is called after each successful step back.
     */
    private void updateLayoutSize() {
        pageController.resize(
                MissionItem.calcWidth(getHeight()), MissionItem.calcHeight(getHeight()));
    }

    public final boolean onBackPressed() {
        // Returns true only when PageController stepped back, and the size is recomputed in that
        // case.
        if (pageController.back()) {
            updateLayoutSize();
            return true;
        }
        return false;
    }

    public final boolean consumeBackKey() {
        // Returns true on every call, whatever the page state.
        return true;
    }

    @Override
    public final void onClick(View view) {

    }

    public final void  onShow() {

    }

    public final void  onHide() {

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key press-down is handled. A FloatWebView on top gets it first, and if that
        // view consumes it the page stack is left as is; otherwise PageController tries to step
        // back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            View view = pageController.getCurrentView();
            if (view != null) {
                if (view instanceof FloatWebView) {
                    if (view.onKeyDown(keyCode, event)) {
                        return true;
                    }
                }
            }

            if (pageController.back()) {
                updateLayoutSize();
                return true;
            }
        }

        return false;
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The list is reloaded every time the window becomes visible, so returning to the page
        // refreshes it.
        if (visibility == VISIBLE) {
            loadItems();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        // pageController is null if initData never ran, which is why it is checked here.
        if (pageController != null) {
            pageController.destroy();
        }

        System.gc();
        super.onDetachedFromWindow();
    }
}
