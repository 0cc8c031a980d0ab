/*
 * Reuses NoticeDialog's pager, only swapping the item source for the shared notice list and
 * offering a BooleanCallback form of setListener.
 */
package com.c3733.sdk.core.widget.dialog;

import android.content.Context;

import com.c3733.sdk.core.bean.DataManager;
import com.c3733.sdk.core.bean.FilterItem;

import java.util.List;

/**
 * The notices pager: NoticeDialog fed with the notice list instead of the activities.
 */
public final class NoticeListDialog extends NoticeDialog {

    public NoticeListDialog(Context context) {
        super(context);
    }

    @Override
    List<FilterItem> loadItems() {
        return DataManager.getInstance().getNotices();
    }

    public NoticeListDialog setListener(final BooleanCallback callback) {
        // Adapts the callback to SelectionListener by passing each result straight through;
        // returning this lets calls chain.
        setListener(new SelectionListener() {
            @Override
            public void onResult(boolean result) {
                callback.onResult(result);
            }
        });
        return this;
    }
}
