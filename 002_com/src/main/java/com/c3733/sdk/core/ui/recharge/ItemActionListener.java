/*
 * Routes taps on recharge-page rows to sub-pages of the owning RechargeView, chosen by the row's
 * action code. Action codes with no case are ignored. LoadCallback creates a new instance after
 * each successful load, holding that response's PtbInfo, so the payment entries see the latest
 * switch state. The same object is the ConfirmListener of the logout dialog: confirming calls
 * scheduleLogout, and cancelling does nothing.
 */
package com.c3733.sdk.core.ui.recharge;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.PtbInfo;
import com.c3733.sdk.core.helper.callback.ClickCallback;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.bind.BindPhoneView;
import com.c3733.sdk.core.ui.bind.EmailBindView;
import com.c3733.sdk.core.ui.bind.PhoneLoginView2;
import com.c3733.sdk.core.ui.bind.RealNameView;
import com.c3733.sdk.core.ui.bind2.BindAccountView;
import com.c3733.sdk.core.ui.bind2.BindEmailView;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmListener;
import com.c3733.sdk.core.ui.floatview.phonebind.NicknameDialog;
import com.c3733.sdk.core.ui.floatview.phonebind.PhoneChangeView;

class ItemActionListener implements ClickCallback, ConfirmListener {

    /**
     * Package-visible so the page can be reached through owner.page.
     */
    final LoadCallback owner;
    private PtbInfo info;

    ItemActionListener(LoadCallback owner, PtbInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onConfirm() {
        // Closes the panel, marks the user logged out and runs the logout after a delay. See
        // scheduleLogout.
        owner.page.scheduleLogout();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onClick(Object obj) {
        // The cast assumes the adapter delivers only ActionItem values. Any other object throws
        // ClassCastException.
        ActionItem actionItem = (ActionItem) obj;
        switch (actionItem.action) {
            case 19:
                owner.page.showCardPage();
                break;
            case 26:
                owner.page.showSecurityPage();
                break;
            // Picks a bind page from the login and account state. A null session manager opens
            // nothing. When not logged in, an empty bindPhone opens the default account-bind page,
            // and otherwise BindPhoneView opens. When logged in with user info, a non-empty email
            // wins, then authType 1, then the same bindPhone check. When logged in without user
            // info, nothing opens.
            case 37: {
                RechargeView rechargeView = owner.page;
                SessionManager sessionManager = SessionManager.getInstance();
                if (sessionManager != null) {
                    UserInfo userInfo = CoreApi.getUserInfo();
                    if (!AuthState.getInstance().loggedIn) {
                        if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(sessionManager.bindPhone)) {
                            rechargeView.showDefaultPage();
                        } else {
                            // The third argument is true only when sessionManager.phone is
                            // non-empty.
                            rechargeView.showAnchoredView(new BindPhoneView(rechargeView.getContext(), rechargeView,
                                    !com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(sessionManager.phone)));
                        }
                    } else if (userInfo != null) {
                        if (!com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(userInfo.email)) {
                            rechargeView.showAnchoredView(new EmailBindView(rechargeView.getContext(), rechargeView));
                        } else if (userInfo.authType == 1) {
                            rechargeView.showAnchoredView(new PhoneLoginView2(rechargeView.getContext(), rechargeView));
                        } else if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(sessionManager.bindPhone)) {
                            rechargeView.showDefaultPage();
                        } else {
                            rechargeView.showAnchoredView(new BindPhoneView(rechargeView.getContext(), rechargeView,
                                    !com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(sessionManager.phone)));
                        }
                    }
                }
                break;
            }
            case 38:
                owner.page.showDefaultPage();
                break;
            // With a non-empty email the account page opens, and otherwise the email bind page
            // opens. Both get a RefreshCallback, so finishing reloads the rows. Null user info
            // opens nothing.
            case 39: {
                RechargeView rechargeView2 = owner.page;
                UserInfo userInfo2 = CoreApi.getUserInfo();
                if (userInfo2 != null) {
                    if (!com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(userInfo2.email)) {
                        rechargeView2.showAnchoredView(new BindAccountView(rechargeView2.getContext(), rechargeView2, new RefreshCallback(rechargeView2)));
                    } else {
                        rechargeView2.showAnchoredView(new BindEmailView(rechargeView2.getContext(), rechargeView2, "2", "", "", new RefreshCallback(rechargeView2)));
                    }
                }
                break;
            }
            case 40:
                // payMode 1 shows a tip, 2 opens the payment-password page, and any other value opens the
                // phone change view.
                switch (SessionManager.getInstance().payMode) {
                    case 1:
                        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.passwordFreePaymentEnabled);
                        // These returns end onClick just as a break would, since nothing follows
                        // the outer switch.
                        return;
                    case 2:
                        owner.page.showPayment(info, false);
                        return;
                    default:
                        (new PhoneChangeView(owner.page.getContext())).show();
                        return;
                }
            case 42:
                owner.page.showAnchoredView(new RealNameView(owner.page.getContext(), owner.page));
                break;
            case 43:
                new NicknameDialog(owner.page.getContext()).show();
                break;
            // Asks for confirmation. The answer comes back to this listener through onConfirm or
            // onCancel.
            case 41:
                (new ConfirmDialog(owner.page.getContext()))
                        .showWithCancel(LocaleStrings.confirmLogout, LocaleStrings.logoutHint,
                                LocaleStrings.ok, LocaleStrings.cancel, this);
                break;
            // Passes select as true. Action 62 passes false and opens the page only while the
            // switch is off.
            case 61:
                owner.page.showPayment(info, true);
                break;
            case 62:
                // When password-free payment is already on, only a toast is shown and no page
                // opens.
                if (info.checked) {
                    com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.passwordFreePaymentEnabled);
                    break;
                } else {
                    owner.page.showPayment(info, false);
                    break;
                }
        }
    }
}
