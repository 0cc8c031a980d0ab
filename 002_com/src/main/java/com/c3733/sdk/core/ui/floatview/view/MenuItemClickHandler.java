/*
 * Handles taps on function-grid entries by their actionCode. Eight fixed codes call FloatMenuView3
 * panel methods, host tab switches, the AppUtils group and share helpers, or closeHost. Any other
 * code falls back to Navigator.openAction with the whole action.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.bean.ActionEntity;
import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.util.listener.ClickCallback;

final class MenuItemClickHandler implements ClickCallback {

    private MenuDataCallback callback;

    MenuItemClickHandler(MenuDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onItemClick(Object item) { // 功能入口按钮点击
        ActionEntity action = (ActionEntity) item;
        callback.owner.getIsLandscape();
        // Codes 10003 and 10004 do nothing when the view has no host. 10006 follows showMessage's
        // split between landscape and portrait.
        switch (action.actionCode) {
            case 10001:
                callback.owner.showHomePanel();
                break;
            case 10002:
                AppUtils.openQqGroup(callback.owner.getContext(), action.webUrl);
                break;
            case 10003:
                if (callback.owner.host != null) callback.owner.host.showSecondTab();
                break;
            case 10004:
                if (callback.owner.host != null) callback.owner.host.showFirstTab();
                break;
            case 10005:
                callback.owner.showHeaderPanel();
                break;
            case 10006:
                callback.owner.showMessage(action.webUrl);
                break;
            case 10007:
                AppUtils.openShare(callback.owner.getContext(), action.webUrl);
                break;
            case 10008:
                callback.owner.closeHost();
                break;
            default:
                com.c3733.sdk.core.helper.Navigator.openAction(callback.owner.getContext(), action, true);
                break;
        }
    }
}
