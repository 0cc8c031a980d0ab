/*
 * Provides a GridView that shows fixed header views above its items. Each header is wrapped in a
 * HeaderContainer frame and kept in a list. setAdapter wraps the caller's adapter in a
 * HeaderGridAdapter built from that list whenever headers exist. onMeasure passes the measured
 * column count to that wrapper on every measure so it can lay headers out across the full width.
 * Headers must therefore be added before a plain adapter is set, and later additions only tell an
 * existing wrapper to refresh.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView that supports header views.
 * <p>Headers can't be added once {@link #setAdapter(ListAdapter)} has set an adapter
 * that is not a {@link HeaderGridAdapter}.
 */
public final class HeaderGridView extends GridView {
    /**
     * Header entries in the order they were added; this same list is handed to each
     * HeaderGridAdapter.
     */
    private final ArrayList<HeaderEntry> headers = new ArrayList<>();

    public HeaderGridView(Context context) {
        super(context);
        // Calls the superclass directly because this class's own setClipChildren override does
        // nothing, so the grid keeps child clipping off.
        super.setClipChildren(false);
    }

    /**
     * Add a fixed view to appear at the top of the grid view.
     */
    public void addHeader(View view, Object data, boolean isSelectable) {
        final ListAdapter adapter = getAdapter();
        // Once a plain adapter is set, headers can no longer be added, because the grid would have
        // no wrapper to show them.
        if (adapter != null && !(adapter instanceof HeaderGridAdapter)) {
            throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }

        HeaderEntry entry = new HeaderEntry();
        FrameLayout full = new HeaderContainer(this, getContext());
        full.addView(view);
        entry.view = view;
        entry.container = full;
        entry.data = data;
        entry.selectable = isSelectable;
        headers.add(entry);

        // Only a wrapper adapter can be present here, so the cast is guaranteed by the check
        // above.
        if (adapter != null) {
            ((HeaderGridAdapter) adapter).notifyHeadersChanged();
        }
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        // ignored
    }

    @Override
    @SuppressLint("NewApi")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        // The column count may be known only after measuring, so it is passed on after
        // super.onMeasure on every pass.
        if (adapter != null && adapter instanceof HeaderGridAdapter) {
            ((HeaderGridAdapter) adapter).setNumColumns(this.getNumColumns());
        }

    }

    @Override
    @SuppressLint("NewApi")
    public void setAdapter(ListAdapter adapter) {
        // Without headers the adapter is set unwrapped, and any later addHeader call throws.
        if (headers.size() > 0) {
            final HeaderGridAdapter ha = new HeaderGridAdapter(headers, adapter);
            int num = this.getNumColumns();
            // Only counts above 1 are passed here; otherwise the wrapper gets the count on the
            // next onMeasure.
            if (num > 1) {
                ha.setNumColumns(num);
            }
            super.setAdapter(ha);
        } else {
            super.setAdapter(adapter);
        }
    }
}
