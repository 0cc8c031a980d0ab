/*
 * Lays header rows ahead of the wrapped adapter's items: the first headers.size() × numColumns
 * positions are header cells, and each later position is shifted back by that count before
 * reaching the wrapped adapter. Only the first cell of a header row carries the header's frame and
 * data; the other cells are fillers. The header list is held by reference, so the owner edits it
 * and then calls notifyHeadersChanged.
 */
package com.c3733.sdk.core.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * Wraps a grid's adapter so that each header takes a whole row: the header's frame sits in the first
 * column and the remaining columns of its row are empty, invisible views.
 */
final class HeaderGridAdapter implements WrapperListAdapter, Filterable {
    /** Header cells are never recycled. */
    private static final int IGNORE_TYPE = android.widget.AdapterView.ITEM_VIEW_TYPE_IGNORE;

    /**
     * Sends header-only changes to the grid's observers; the wrapped adapter's own changes reach
     * them directly.
     */
    private final DataSetObservable observable = new DataSetObservable();
    private final ListAdapter adapter;
    private final ArrayList<HeaderEntry> headers;
    private final boolean filterable;
    /**
     * Starts at 1, one cell per header, until the grid reports its column count.
     */
    private int numColumns = 1;

    HeaderGridAdapter(ArrayList<HeaderEntry> headers, ListAdapter adapter) {
        this.headers = headers;
        this.adapter = adapter;
        this.filterable = adapter instanceof Filterable;
    }

    /**
     * Values below 1 are ignored, which keeps the % and / position maths from dividing by zero; an
     * unchanged count sends no notification.
     */
    void setNumColumns(int numColumns) {
        if (numColumns < 1) {
            return;
        }
        if (this.numColumns != numColumns) {
            this.numColumns = numColumns;
            notifyHeadersChanged();
        }
    }

    void notifyHeadersChanged() {
        observable.notifyChanged();
    }

    /**
     * Example: 2 headers in 3 columns take positions 0 to 5, where 0 and 3 are the header frames
     * and 1, 2, 4 and 5 are fillers; position 6 is the wrapped adapter's item 0.
     */
    private int headerCells() {
        return headers.size() * numColumns;
    }

    @Override
    public int getCount() {
        return headerCells() + (adapter == null ? 0 : adapter.getCount());
    }

    @Override
    public boolean areAllItemsEnabled() {
        if (adapter == null) {
            return true;
        }
        for (HeaderEntry entry : headers) {
            if (!entry.selectable) {
                return false;
            }
        }
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        int cells = headerCells();
        if (position < cells) {
            return position % numColumns == 0 && headers.get(position / numColumns).selectable;
        }
        int adjusted = position - cells;
        // Out-of-range positions and a missing adapter report disabled instead of throwing.
        return adapter != null && adjusted < adapter.getCount() && adapter.isEnabled(adjusted);
    }

    @Override
    public Object getItem(int position) {
        int cells = headerCells();
        if (position < cells) {
            return position % numColumns == 0 ? headers.get(position / numColumns).data : null;
        }
        int adjusted = position - cells;
        return adapter != null && adjusted < adapter.getCount() ? adapter.getItem(adjusted) : null;
    }

    @Override
    public long getItemId(int position) {
        int cells = headerCells();
        int adjusted = position - cells;
        if (adapter != null && position >= cells && adjusted < adapter.getCount()) {
            return adapter.getItemId(adjusted);
        }
        return -1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter != null && adapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int cells = headerCells();
        if (position < cells) {
            if (position % numColumns == 0) {
                // The same frame instance is returned each time, so a header keeps its view state
                // across layouts.
                return headers.get(position / numColumns).container;
            }
            // The empty cells beside a header keep the row's height but draw nothing.
            View filler = convertView != null && !(convertView instanceof HeaderContainer)
                    ? convertView : new View(parent.getContext());
            filler.setVisibility(View.INVISIBLE);
            // Uses the header frame's height from its last layout, so the filler makes the row as
            // tall as the header; before the frame is laid out this is 0.
            filler.setMinimumHeight(headers.get(position / numColumns).container.getHeight());
            return filler;
        }
        return adapter.getView(position - cells, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        int cells = headerCells();
        if (position < cells) {
            // The ignore type keeps the grid's recycler from storing header cells, so header
            // frames are not handed out as convertView for data items.
            return IGNORE_TYPE;
        }
        return adapter == null ? IGNORE_TYPE : adapter.getItemViewType(position - cells);
    }

    @Override
    public int getViewTypeCount() {
        return adapter == null ? 1 : adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return (adapter == null || adapter.isEmpty()) && headers.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Registering with both lets one grid observer hear header changes from this adapter and
        // data changes from the wrapped one; unregister mirrors this.
        observable.registerObserver(observer);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public Filter getFilter() {
        return filterable ? ((Filterable) adapter).getFilter() : null;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }
}
