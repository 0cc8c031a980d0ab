/*
 * Handles item actions from the first tab's list. Type 0 opens an ItemDetailView for the item, and
 * any other type shows the item's message under the detail title. The result goes to pageHost when
 * set, otherwise to popupHost, and nothing happens if both are null.
 */
package com.c3733.sdk.core.ui.info;

import com.c3733.sdk.core.helper.callback.TwoArgCallback;
import com.c3733.sdk.core.net.AgreementLinks;
import com.c3733.sdk.core.res.LocaleStrings;

/**
 * 第一个选项卡的回调监听器
 */
final class FirstTabCallback implements TwoArgCallback {

    private TabContainerView owner;

    FirstTabCallback(TabContainerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object id, Object data) {
        // The unboxing cast throws unless id is an Integer; SelectFirstClickListener sends 0 and
        // SelectSecondClickListener sends 1.
        int type = (int) id;
        AgreementLinks item = (AgreementLinks) data;
        if (type == 0 ) {
            // 显示详情视图
            if (owner.pageHost != null) {
                owner.pageHost.showView(new RoleInfoView(owner.getContext(), owner.pageHost, item));
            } else if (owner.popupHost != null) {
                owner.popupHost.showAnchoredView(
                        new RoleInfoView(owner.getContext(), owner.popupHost, item));
            }
        } else {
            // 显示提示信息
            if (owner.pageHost != null) {
                owner.pageHost.showMessage(item.message, LocaleStrings.details);
            } else if (owner.popupHost != null) {
                owner.popupHost.showTipDialog(item.message, LocaleStrings.details);
            }
        }
    }
}
