/*
 * Hosts a page stack inside a full-size FrameLayout, with a FilterTabView pushed as its first
 * page. showMessage pushes a FloatWebView over it, and back key presses, handleBack and the web
 * page's dismissal (through PopupCallback) all pop the stack via updateLayout with a slide-right
 * and a fade-in. Leaving the window destroys the stack and releases any web page.
 */
package com.c3733.sdk.core.ui.popup2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.KeyHandler;
import com.c3733.sdk.core.base.Navigator;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.ui.floatview.FloatView;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView2;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.core.ui.floatview.view.FloatWebView;
import com.c3733.sdk.core.ui.info.FilterTabView;
import com.c3733.sdk.core.ui.info.TabContainerView;
import com.c3733.sdk.core.ui.info.TabHeaderView;
import com.c3733.sdk.core.widget.FloatPage;

@SuppressLint("ResourceAsColor")
public final class PopupView extends BaseView2 implements KeyHandler, FloatMenuView2, FloatPage {

    private final FloatView hostFloat;
    private final FloatTabsView host;
    /**
     * Package-private so PopupCallback can check canGoBack before popping.
     */
    Navigator container; // 内容容器
    private FilterTabView panel; // 内容页
    private FloatWebView subPageView;

    public PopupView(Context context, FloatView floatView, FloatTabsView view) {
        super(context);
        hostFloat = floatView;
        host = view;
        FrameLayout frameLayout = new FrameLayout(context);
        addView(frameLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container = new Navigator(frameLayout); // 创建容器
        if (panel == null) {
            panel = new FilterTabView(getContext(), host);
        }
        container.push(panel);
    }

    @Override
    protected final void initData() {

    }

    @Override
    protected final void initView(Context context) {

    }

    /**
     * Only one FloatWebView is kept: an earlier one is released before the new page is built. The
     * new page fades the current one out and slides in from the right by the view's current width,
     * so a zero width before layout gives no travel distance.
     */
    public final void showMessage(String title, String content) {
        if (subPageView != null) {
            if (container.getCurrentView() == subPageView) {
                updateLayout();
            }
            subPageView.release();
            subPageView = null;
        }
        subPageView = new FloatWebView(getContext(), hostFloat);
        subPageView.showTitledPage(title, content, false, new PopupCallback(this));
        container.pushWithAnimation(subPageView, MissionItem.fadeOut(), MissionItem.slideFromRight(getWidth()));
    }

    /**
     * Reloads only the root FilterTabView, not any page pushed over it.
     */
    public final void refresh() {
        if (panel != null) {
            panel.reload();
        }
    }

    @Override
    protected final void initListener(Context context) {
    }

    @Override
    public final boolean handleBack() {
        // Pops only when there is a page below the current one; false lets the caller deal with
        // back at the root.
        if (container.canGoBack()) {
            updateLayout();
            return true;
        }
        return false;
    }

    @Override
    public final boolean isAtRoot() {
        View view = container.getCurrentView();
        // Any of these three page types at the top of the stack counts as root; a FloatWebView or
        // any other view does not.
        if (view instanceof TabHeaderView || view instanceof FilterTabView || view instanceof TabContainerView) {
            return true;
        }
        return false;
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void release() {
    }

    public final void updateLayout() {
        container.popWithAnimation(MissionItem.slideRight(getWidth()), MissionItem.fadeIn());
    }

    @Override
    public final void onClick(View v) {
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected final void onDetachedFromWindow() {
        if (container != null) {
            container.destroy();
        }
        if (subPageView != null) {
            subPageView.release();
            subPageView = null;
        }
        // Only a request to the runtime, made after the stack and web page are released.
        System.gc();
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only ACTION_DOWN is handled, so the key-up of the same press returns false.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                View view = container.getCurrentView(); // 获取当前页面
                if (view != null && view instanceof FloatWebView && view.onKeyDown(keyCode, event)) {
                    return true; // Web页面内部消耗掉了回退按钮
                }
                if (container.canGoBack()) {
                    updateLayout(); // 回退上一页
                    return true;
                }
            }
        }
        return false;
    }

}
