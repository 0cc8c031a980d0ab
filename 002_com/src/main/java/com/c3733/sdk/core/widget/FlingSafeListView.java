/*
 * Wraps a LoadMoreListView in a pull-to-refresh container and forwards list operations to it:
 * adapter, headers, footers, selection and load-more callbacks. The constructor looks up
 * AbsListView's private fling runnable, its endFling method, the scroll state and the touch mode
 * by reflection. stopFling uses these to halt a running fling and reset the list to idle, and
 * falls back to dispatching an ACTION_CANCEL touch when they are missing or fail. finishLoading
 * ends the refresh indicator through a posted PostedResetTask and ends the list's load-more state.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.c3733.sdk.core.helper.DrawableUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class FlingSafeListView extends SafeTouchLayout {

    private LoadMoreListView listView;
    private Field flingRunnableField, scrollStateField, touchModeField;
    private Method endFlingMethod;
    private boolean enabled = true;

    public FlingSafeListView(Context context) {
        super(context);
        setColorSchemeColors(Color.parseColor("#F25022"), Color.parseColor("#7FBA00"), Color.parseColor("#00A4EF"), Color.parseColor("#FFB900"));
        listView = new LoadMoreListView(context);
        listView.setDividerHeight(0);
        addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The lookups run in sequence inside one try, so a failure leaves that handle and every
        // later one null; stopFling checks each one for null before use.
        try {
            flingRunnableField = AbsListView.class.getDeclaredField("mFlingRunnable");
            flingRunnableField.setAccessible(true);
            endFlingMethod = flingRunnableField.getType().getDeclaredMethod("endFling");
            endFlingMethod.setAccessible(true);
            scrollStateField = AbsListView.class.getDeclaredField("mScrollState");
            scrollStateField.setAccessible(true);
            touchModeField = AbsListView.class.getDeclaredField("mTouchMode");
            touchModeField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the list's current touch gesture through the normal event path, using a synthetic
     * ACTION_CANCEL at (0, 0); stopFling uses it when the reflective endFling can't run.
     */
    private void sendCancelTouch() {
        MotionEvent evt = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
        listView.dispatchTouchEvent(evt);
    }

    public void initListStyle() {
        // A transparent selector and cache colour hint, zero divider height and a fully
        // transparent divider remove the list's default decoration; turning off clipToPadding on
        // both views lets rows draw into the padding.
        listView.setSelector(DrawableUtils.createSolidDrawable(Color.TRANSPARENT));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDividerHeight(0);
        listView.getDivider().setAlpha(0);
        listView.setClipToPadding(false);
        this.setClipToPadding(false);
    }

    public void setSelectionOffset(int position, int offset) {
        listView.setSelectionFromTop(position, offset);
    }

    public void addFooter(final View footer) {
        listView.addFooterView(footer);
    }

    public void setListAdapter(ListAdapter adapter) {

        listView.setAdapter(adapter);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        listView.setLoadMoreListener(listener);
    }

    /** Called when the user pulls the list down to refresh. */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        setOnRefreshListener(listener);
    }

    /**
     * Calls endFling on the list's fling runnable when reflection worked and a cancel touch
     * otherwise; a null runnable means no fling is running, so nothing is invoked.
     */
    public void stopFling() {
        if (flingRunnableField != null && endFlingMethod != null) {
            try {
                Object obj = flingRunnableField.get(listView);
                if (obj != null) endFlingMethod.invoke(obj);
            } catch (Exception e) {
                // A reflective failure still falls back to the cancel touch.
                e.printStackTrace();
                sendCancelTouch();
            }
        } else
            sendCancelTouch();
        // The field is written directly, so no scroll listener is told about the change to
        // SCROLL_STATE_IDLE.
        if (scrollStateField != null) try {
            scrollStateField.setInt(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        } catch (Exception ignored) {
        }
        // write the list's internal touch mode back to 0
        if (touchModeField != null) try {
            touchModeField.setInt(listView, 0);
        } catch (Exception ignored) {
        }
    }

    public void addHeader(final View header) {
        listView.addHeaderView(header);
    }

    /**
     * Enables or disables this container and the inner list's touch handling together.
     */
    public void setRefreshEnabled(boolean value) {
        this.enabled = value;
        this.setEnabled(value);
        listView.setTouchEnabled(value);
    }

    public void finishLoading() {
        // post runs the reset later on the UI thread, after the list's own finishLoading below has
        // already run.
        this.post(new PostedResetTask(this));
        listView.finishLoading();
    }

    public void removeFooter(final View footer) {
        listView.removeFooterView(footer);
    }

    public void setNoMore(boolean ignored) {
        listView.setNoMore(false);
    }

    public void showNoMoreFooter() {
        listView.showNoMoreFooter();
    }

    public void removeHeader(final View header) {
        listView.removeHeaderView(header);
    }

    public void removeLoadingFooter() {
        listView.removeFooter();
    }

    public int getFirstVisibleIndex() {
        return listView.getFirstVisiblePosition();
    }

    public void reattachFooter() {
        listView.reattachFooter();
    }

    public int getFooterCount() {

        return listView.getFooterViewsCount();
    }

    public int getHeaderCount() {
        return listView.getHeaderViewsCount();
    }

    public LoadMoreListView getListView() {
        return listView;
    }
}
