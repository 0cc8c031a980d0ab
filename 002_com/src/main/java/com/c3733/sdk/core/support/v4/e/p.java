package com.c3733.sdk.core.support.v4.e;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout under the short member names its callers use.
 */
public class p extends SwipeRefreshLayout {

    public p(Context context) {
        super(context);
    }

    /** setOnRefreshListener. */
    public void a(final x listener) {
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.a();
            }
        });
    }

    /** setRefreshing. */
    public void a(boolean refreshing) {
        setRefreshing(refreshing);
    }

    /** setProgressViewOffset. */
    public void a(boolean scale, int start, int end) {
        setProgressViewOffset(scale, start, end);
    }

    public void setProgressOffset(boolean scale, int start, int end) {
        setProgressViewOffset(scale, start, end);
    }
}
