/*
 * Routes page events, each an Integer event code with a CouponEntity payload, to actions on the
 * owning panel. Code 1 shows the coupon detail through the host, and code 2 starts a purchase
 * chosen by coupon type. Code 3 shows a CouponView, as an overlay in the float window or in a
 * CouponDialog elsewhere, and PurchaseResultCallback closes it when a result comes back.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.bean.CouponEntity;
import com.c3733.sdk.core.helper.callback.TwoArgCallback;
import com.c3733.sdk.core.ui.coupon2.CouponDialog;
import com.c3733.sdk.core.ui.coupon2.CouponView;

final class CouponEventHandler implements TwoArgCallback {
    private CouponPanelView owner;

    CouponEventHandler(CouponPanelView owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object action, Object coupon) {
        // Payloads that are not a CouponEntity, including null, are ignored; a null action with a
        // coupon fails when it is unboxed in the comparisons.
        Integer eventType = (Integer) action;
        if (coupon instanceof CouponEntity) {
            CouponEntity couponEntity = (CouponEntity) coupon;
            if (eventType == 1) {
                if (owner.closeListener != null) {
                    owner.closeListener.showDetail(couponEntity, eventType);
                }

            } else if (eventType == 2) {
                // Types 1 and 3 open the Svip purchase and types 2 and 4 the savings card
                // purchase; any other type does nothing.
                if (couponEntity.type == 1 || couponEntity.type == 3) {
                    String packageName = AccountHelper.getSvipUrl();
                    owner.startPurchase(packageName, true, "Svip");
                } else if (couponEntity.type == 2 || couponEntity.type == 4) {
                    String packageName = AccountHelper.getSavingsCardUrl();
                    owner.startPurchase(packageName, true, "SavingsCard");
                }

            } else if (eventType == 3) {
                // 浮窗内以覆盖层显示，否则用对话框显示
                CouponView detailView = new CouponView(owner.getContext());
                detailView.bindCoupon(couponEntity);
                // The dialog stays null in the float window, which tells PurchaseResultCallback to
                // remove the overlay instead of closing a dialog.
                CouponDialog detailDialog = null;
                if (owner.inFloatWindow) {
                    // Posted so that the overlay is scaled from the panel's width after layout.
                    owner.post(new OverlayShowTask(owner, detailView));
                } else {
                    detailDialog = new CouponDialog(owner.getContext());
                    detailDialog.showView(detailView);
                }
                detailView.setResultListener(new PurchaseResultCallback(owner, detailDialog));
            }
        }
    }
}
