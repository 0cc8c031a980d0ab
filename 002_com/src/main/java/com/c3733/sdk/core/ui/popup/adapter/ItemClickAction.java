/*
 * Dispatches a FilterItem's action by action.type: 2 shows a loading dialog and submits the item
 * with RequestCallback, 4 calls Navigator.open with 5009, 1 does nothing, and any other type or a
 * null action calls the adapter callback's openItem. onClick uses the item it is given,
 * onPrimaryClick the one captured at bind time, and onSecondaryClick asks the callback to show an
 * action dialog.
 */
package com.c3733.sdk.core.ui.popup.adapter;

import com.c3733.sdk.core.bean.FilterItem;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.callback.ClickCallback;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.ui.info.OnItemActionListener;

class ItemClickAction implements ClickCallback<FilterItem>, OnItemActionListener {

    private int position;
    private FilterItem item;
    final ItemAdapter adapter;

    ItemClickAction(ItemAdapter adapter, FilterItem bean, int position) {
        this.adapter = adapter;
        item = bean;
        this.position = position;
    }

    @Override
    public void onClick(FilterItem bean) {
        if (bean.action != null) {
            switch (bean.action.type) {
                case 2:
                    LoadingDialog.show();
                    AccountApi.submitItem(bean.id, new RequestCallback(adapter));
                    break;
                case 4:
                    // The last argument is "id,code,flag", where flag is true unless status is 10;
                    // for example id 12, code A1, status 3 gives "12,A1,true".
                    Navigator.openPageWithExtra(adapter.context, 5009, true, "",
                            bean.id + "," + bean.code + "," + (bean.status != 10));
                    break;
                case 1:
                    break;
                default:
                    adapter.callback.showPopup(Integer.parseInt(bean.id), bean.name, bean.extra);
                    break;
            }
        } else {
            adapter.callback.showPopup(Integer.parseInt(bean.id), bean.name, bean.extra);
        }
    }

    @Override
    public void onPrimaryClick() {
        if (item.action != null) {
            switch (item.action.type) {
                case 2:
                    LoadingDialog.show();
                    AccountApi.submitItem(item.id, new RequestCallback(adapter));
                    break;
                case 4:
                    Navigator.openPageWithExtra(adapter.context, 5009, true, "",
                            item.id + "," + item.code + "," + (item.status != 10));
                    break;
                case 1:
                    break;
                default:
                    adapter.callback.showPopup(Integer.parseInt(item.id), item.name, item.extra);
                    break;
            }
        } else {
            adapter.callback.showPopup(Integer.parseInt(item.id), item.name, item.extra);
        }
    }

    @Override
    public void onSecondaryClick() {
        // Dialog text is read from adapter.items at the stored position, so that list must still
        // hold an entry there; this object is passed along with the item.
        if (adapter.callback != null) {
            adapter.callback.showWebPanel(adapter.items.get(position).dialogContent,
                    adapter.items.get(position).dialogTitle, item, this);
        }
    }

}
