/*
 * Shows a paged list of records of one type in a FlingSafeListView backed by RecordAdapter and a
 * shared records list. The constructor requests page 1 at once. PageCallback fills records and
 * advances page, RecordLoadMoreListener asks for the current page when more rows are needed, and
 * reload restarts from page 1.
 */
package com.c3733.sdk.core.ui.h.webpay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.c3733.sdk.core.adapter.RecordAdapter;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.widget.FlingSafeListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public final class RecordListView extends BaseView2 {

    FlingSafeListView refreshLayout;

    List<PayRecord> records;
    RecordAdapter adapter;
    /**
     * The next page to request. It starts at 1, is reset by reload, and is increased only by
     * PageCallback when a page returns at least one record.
     */
    int page = 1;

    final int type;

    public RecordListView(Context context, int type) {
        super(context);
        this.type = type;

        refreshLayout = new FlingSafeListView(context);
        refreshLayout.initListStyle();
        refreshLayout.setClipToPadding(false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(refreshLayout, params);

        records = new ArrayList<>();
        // The adapter gets the same list instance that PageCallback clears and appends to, so
        // notifyDataSetChanged shows those edits without rebinding.
        adapter = new RecordAdapter(getContext(), this.type, records, this);
        refreshLayout.setListAdapter(adapter);
        refreshLayout.setRefreshListener(new RefreshListener(this));
        refreshLayout.setLoadMoreListener(new RecordLoadMoreListener(this));
        loadPage(page);
    }

    @Override
    protected final void setupListeners() {

    }

    @Override
    protected final void initExtra(Context context) {

    }

    @Override
    public final void onClick(View v) {

    }

    @Override
    protected final void initViews(Context context) {

    }

    public final void reload() {
        // Page 1 also tells PageCallback to clear the old rows before adding the new ones.
        page = 1;
        loadPage(page);
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Each time the window becomes visible again, the list position is reset.
        if (visibility == View.VISIBLE && refreshLayout != null) {
            refreshLayout.finishLoading();
        }
    }

    void loadPage(int page) {
        // type is sent as a string. The page number is passed to PageCallback as its loadType,
        // which is how a first-page response is recognised.
        AccountApi.getRecordList(type + "", page, new PageCallback(this, page));
    }
}
