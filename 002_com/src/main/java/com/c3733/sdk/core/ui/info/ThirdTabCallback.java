/*
 * Handles item actions from the third tab's list. Type 0 opens the detail view for the item, and
 * other types show its message in a tip titled detailTitle. The first non-null host among pageHost
 * and popupHost receives the view or message, and with neither set nothing is shown.
 */
package com.c3733.sdk.core.ui.info;

import com.c3733.sdk.core.helper.callback.TwoArgCallback;
import com.c3733.sdk.core.net.AgreementLinks;
import com.c3733.sdk.core.res.LocaleStrings;

/**
 * 第3个选项卡的回调监听器
 */
final class ThirdTabCallback implements TwoArgCallback {

    private TabContainerView owner;

    ThirdTabCallback(TabContainerView owner) {
            this.owner = owner;
        }
        @Override
    public final void onResult(Object id, Object data) {
            // A non-Integer id would throw on this unboxing cast; the listeners in this package
            // send 0 or 1.
            int type = (int) id;
            AgreementLinks item = (AgreementLinks) data;
            if (type == 0) {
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
