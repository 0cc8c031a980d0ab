/*
 * Feeds a list of CardInfo to a ListView as CardItemView rows, or as a single EmptyDataView row
 * when the list is null or empty. Each row holds the adapter and calls back into it. onItemClick
 * passes a picked card to the CardListener. onReceiveClick sends a receiveCard request whose
 * CardPassCallback writes the returned code into the card and refreshes the list.
 */
package com.c3733.sdk.core.ui.cardlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.callback.ClickCallback;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.widget.CardItemView;
import com.c3733.sdk.core.widget.EmptyDataView;

import java.util.List;

public final class CardAdapter extends BaseAdapter {
    final Context context;
    private final List<CardInfo> items;
    private final ClickCallback<String> labelSource;
    private boolean empty;

    public CardAdapter(Context ctx, List<CardInfo> data, ClickCallback<String> labelSource) {
        context = ctx;
        items = data;
        this.labelSource = labelSource;
    }

    public void onItemClick(CardInfo card) {
        if (listener != null) {
            listener.onCardPicked(card);
        }
    }

    /**
     * A null card is ignored. Otherwise the loading dialog stays up until CardPassCallback
     * dismisses it.
     */
    public void onReceiveClick(CardInfo card, ClickCallback<String> callback) {
        if (card != null) {
            LoadingDialog.show();
            AccountApi.receiveCard(card.id, new CardPassCallback(this, card, callback));
        }
    }

    CardListener listener;
    public void setListener(CardListener l) {
        listener = l;
    }

    @Override
    public int getCount() {
        // an empty list still shows one row: the empty-data placeholder
        int count = items == null || items.isEmpty() ? 1 : items.size();
        // getView reads this flag, so which kind of row it builds follows the most recent getCount
        // call.
        empty = items == null || items.isEmpty();
        return count;
    }

    @Override
    public Object getItem(int pos) {
        // Positions have no backing object or stable id here; rows are produced only through
        // getView.
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (empty) {
            return new EmptyDataView(context);
        }

        View view;
        // Only a recycled CardItemView is reused; a null convertView, the placeholder or any other
        // view leads to a new row.
        if (convertView != null && convertView instanceof CardItemView) {
            view = convertView;
        } else {
            view = new CardItemView(context, this, labelSource);
        }
        // The previous card, or null for the first row, is passed to bindItem along with the
        // current card.
        CardInfo preCard = pos > 0 ? items.get(pos - 1) : null;
        ((CardItemView) view).bindItem(items.get(pos), preCard);
        return view;
    }
}
