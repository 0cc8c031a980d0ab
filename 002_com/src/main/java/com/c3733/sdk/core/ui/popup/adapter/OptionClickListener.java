/*
 * Does nothing until the adapter has a SelectListener; then it reports the tagged entry's option
 * and selected state.
 */
package com.c3733.sdk.core.ui.popup.adapter;

import android.text.TextUtils;
import android.view.View;

import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.net.OptionEntry;

final class OptionClickListener implements View.OnClickListener {

    private OptionAdapter owner;

    OptionClickListener(OptionAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (owner.listener != null) {
            OptionEntry entry = (OptionEntry) v.getTag();
            owner.listener.onSelect(entry.option, entry.selected);
            // Types "1" and "35" also call Navigator.open with 5008 and "targetId,targetExtra", so
            // 42 and b give "42,b"; other or empty types only notify the listener.
            if (!TextUtils.isEmpty(entry.type)) {
                switch (entry.type) {
                    case "1":
                    case "35":
                        Navigator.openPageWithExtra(owner.context, 5008, false, "", entry.targetId + "," + entry.targetExtra);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
