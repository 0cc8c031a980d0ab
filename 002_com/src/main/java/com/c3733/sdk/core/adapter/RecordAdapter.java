/*
 * Adapter with two modes, chosen by the constructor. With a pay-record list it shows RecordView
 * rows tied to the given RecordListView; otherwise it shows text rows for DataManager's shared
 * records. getCount, getItem and getView all check payRecords to pick the mode, so only one of the
 * two lists is ever read.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.c3733.sdk.core.bean.DataManager;
import com.c3733.sdk.core.bean.Record;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.ui.h.webpay.PayRecord;
import com.c3733.sdk.core.ui.h.webpay.RecordListView;
import com.c3733.sdk.core.ui.h.webpay.RecordView;

import java.util.List;

/**
 * Rows of a record list: the pay records of a RecordListView (RecordView rows), or the shared
 * records of DataManager (text rows).
 */
public class RecordAdapter extends BaseAdapter {

    private final Context context;
    private final List<PayRecord> payRecords;
    private final RecordListView listView;
    private final List<Record> records;

    public RecordAdapter(Context context) {
        this.context = context;
        this.payRecords = null;
        this.listView = null;
        // Keeps DataManager's own list object, so changes made to it appear after
        // notifyDataSetChanged.
        this.records = DataManager.getInstance().getRecords();
    }

    public RecordAdapter(Context context, int type, List<PayRecord> records, RecordListView listView) {
        this.context = context;
        this.payRecords = records;
        this.listView = listView;
        // If the pay-record list passed in is null, the adapter falls back to shared-records mode
        // with records also null, and getCount returns 0.
        this.records = null;
    }

    @Override
    public int getCount() {
        List<?> list = payRecords != null ? payRecords : records;
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return payRecords != null ? payRecords.get(position) : records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (payRecords != null) {
            // A recycled view is reused only if it matches this mode's row type.
            RecordView row = convertView instanceof RecordView ? (RecordView) convertView : new RecordView(context, listView);
            row.bindRecord(payRecords.get(position));
            return row;
        }
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding is in design units converted by DimenUtils.toPx and is set again on every bind,
        // recycled rows included.
        row.setPadding(DimenUtils.toPx(24), DimenUtils.toPx(16), DimenUtils.toPx(24), DimenUtils.toPx(16));
        row.setTextColor(Color.DKGRAY);
        Record record = records.get(position);
        // The title goes on the first line, then the time and the status separated by two spaces.
        row.setText(record.title + "\n" + record.time + "  " + record.status);
        return row;
    }
}
