/*
 * Handles item actions from the second tab's list. A type of 0 shows an ItemDetailView built for
 * the item, and every other type shows item.message titled with LocaleStrings.details.
 * pageHost takes precedence over popupHost, and with neither set the call has no effect.
 */
package com.c3733.sdk.core.ui.info;

import com.c3733.sdk.core.helper.callback.TwoArgCallback;
import com.c3733.sdk.core.net.AgreementLinks;
import com.c3733.sdk.core.res.LocaleStrings;

/**
 * 第2个选项卡的回调监听器
 */
final class SecondTabCallback implements TwoArgCallback {

    private TabContainerView owner;

    SecondTabCallback(TabContainerView owner) {
            this.owner = owner;
        }
        @Override
    public final void onResult(Object id, Object data) {
            // id must be a boxed Integer or this cast throws; data must be an AgreementLinks.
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
