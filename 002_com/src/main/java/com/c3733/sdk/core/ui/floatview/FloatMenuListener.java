/*
 * Routes tab selections from the floating menu to FloatView. Every selection first hides any
 * sub-page. Each known tab id then calls one FloatView method or a Navigator action, which opens
 * home with the view's context or logs out. An unknown id only hides the sub-page.
 */
package com.c3733.sdk.core.ui.floatview;

import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.widget.OnTabSelectedListener;

final class FloatMenuListener implements OnTabSelectedListener {

    private FloatView host;

    FloatMenuListener(FloatView floatView) {
        this.host = floatView;
    }

    @Override
    public final void onTabSelected(int tabId) {
        host.hideSubPage();
        switch (tabId) {
            // Ids 4103 and 4105 have no case and fall through to default.
            case 4097:
                host.getOptionView();
                break;
            case 4098:
                host.reloadHelp();
                break;
            case 4099:
                host.showGiftView();
                break;
            case 4100:
                host.showWelfareView();
                break;
            case 4101:
                Navigator.openHome(host.getContext());
                break;
            case 4102:
                host.getRewardView();
                break;
            case 4104:
                host.getMineView();
                break;
            case 4106:
                host.showLoginRegisterDialog();
                break;
            case 4107:
                Navigator.logout();
                break;
            default:
                break;
        }
    }

}
