/*
 * Adapter for the float menu's function grid. Each cell is an IconTextItemView bound to its entry
 * and to one shared click callback, which hands the tapped entry to the listener given to the
 * constructor.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.c3733.sdk.core.adapter.item.IconTextItemView;
import com.c3733.sdk.core.bean.ActionEntity;
import com.c3733.sdk.core.helper.callback.ClickCallback;

import java.util.List;

/**
 * The float menu's function grid: an icon-and-title cell per entry; a tap reports the entry.
 */
public class FunctionAdapter extends ItemsAdapter<ActionEntity> {

    private final Context context;
    private final ClickCallback<ActionEntity> callback;

    public FunctionAdapter(Context context, List<ActionEntity> items, final com.c3733.sdk.core.util.listener.ClickCallback<ActionEntity> listener) {
        super(items);
        this.context = context;
        // Wraps the util.listener callback from the caller in the helper.callback type that the
        // cell's bind takes. Every tap reaches listener.onItemClick with the same entry.
        this.callback = new ClickCallback<ActionEntity>() {
            @Override
            public void onItemClick(ActionEntity entity) {
                listener.onItemClick(entity);
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is already an IconTextItemView; any other view is
        // replaced by a new cell.
        IconTextItemView cell = convertView instanceof IconTextItemView ? (IconTextItemView) convertView : new IconTextItemView(context);
        cell.bind(items.get(position), callback);
        return cell;
    }
}
