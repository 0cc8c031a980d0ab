/*
 * Layout callback created by KeyboardLayoutAdjuster. It measures the dialog's visible frame
 * against the root height and stores the height it handled back into its owner.
 */
package com.c3733.sdk.core.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * 监听布局变化，根据可视区域的高度调整WebView的底部边距
 */
final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private KeyboardLayoutAdjuster owner;

    LayoutListener(KeyboardLayoutAdjuster keyboardLayoutAdjuster) {
        owner = keyboardLayoutAdjuster;
    }

    @Override
    public final void onGlobalLayout() {
        // Acts only while the dialog is showing and has a window.
        if (owner.dialog != null && owner.dialog.isShowing() && owner.dialog.getWindow() != null) {
            Rect rect = new Rect();
            View parent = owner.dialog.getWindow().getDecorView();
            parent.getWindowVisibleDisplayFrame(rect);

            // 可视区域高度
            int visibleHeight = rect.bottom - rect.top;
            if (visibleHeight == owner.lastVisibleHeight) {
                // 如果高度没有改变，退出
                return;
            }
            // 布局中根视图的高度
            View root = owner.webView.getRootView();
            int rootHeight = root.getHeight();
            // 高度的差异就是键盘的高度
            int heightDiff = rootHeight - visibleHeight;

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) owner.webView.getLayoutParams();
            // 如果当前高度大于（根视图的1/6）
            if (heightDiff > (rootHeight / 6)) {
                lp.bottomMargin = heightDiff; // 键盘弹出
            } else {
                lp.bottomMargin = 0; // 键盘收起
            }
            owner.webView.setLayoutParams(lp);
            // Stored after adjusting so later layouts at the same height return early.
            owner.lastVisibleHeight = visibleHeight;
        }
    }
}
