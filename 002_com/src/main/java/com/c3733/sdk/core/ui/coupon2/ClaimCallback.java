/*
 * Handles the server reply to an expand request sent by ClaimClickListener, and hides the loading
 * dialog that ClaimClickListener opened. A successful response is parsed into a new CouponEntity,
 * and the owning CouponView switches to its final layout. In that layout the center card and the
 * amount badge are the only card-row items left visible, the texts show the returned amounts, and
 * confirm now reports TRUE through ConfirmClickListener. A failed response or a failed request
 * only shows a toast and leaves the view as it was.
 */
package com.c3733.sdk.core.ui.coupon2;

import android.view.View;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.bean.CouponEntity;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;

import java.util.Locale;

final class ClaimCallback extends ApiCallback {
    private CouponView owner;

    ClaimCallback(CouponView owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int status, String err) {
        super.onFailure(status, err);
        LoadingDialog.hideLoading();
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToastMessage(err);
    }

    @Override
    public void onSuccess(ApiResponse res) {
        super.onSuccess(res);
        LoadingDialog.hideLoading();
        if (res.isSuccess()) {
            // The amounts shown from here on come from the returned data, not from owner.coupon,
            // which this callback leaves unchanged.
            CouponEntity coupon = new CouponEntity(res.getData());
            if (coupon != null) {
                owner.beforeCard.setVisibility(View.GONE);
                owner.afterCard.setVisibility(View.VISIBLE);
                owner.backCard.setVisibility(View.GONE);
                owner.arrowImage.setVisibility(View.GONE);
                owner.arrowBackImage.setVisibility(View.GONE);
                owner.amountBadge.setVisibility(View.VISIBLE);
                owner.ruleText.setVisibility(View.GONE);
                owner.hintText.setVisibility(View.GONE);
                owner.cancelButton.setVisibility(View.GONE);
                owner.titleImage.setImageDrawable(ResourceUtil.getDrawable("ic_coupon_dilate_success_dialog_title"));
                owner.afterTitle.setText(LocaleStrings.expandSuccessTitle);
                owner.afterAmount.setText(coupon.money);
                owner.afterDesc.setText(String.format(Locale.CHINA, LocaleStrings.minSpend, coupon.reachMoney));
                // voucherThreshold takes two arguments, reachMoney first and money second, while
                // minSpend above takes only reachMoney.
                owner.amountBadge.setText(String.format(Locale.CHINA, LocaleStrings.voucherThreshold, coupon.reachMoney,coupon.money));
                owner.confirmButton.setText(LocaleStrings.use);
                // Both casts rely on buildViews having added cardPanel and confirmButton with
                // RelativeLayout.LayoutParams. The margins grow from 64 to 88 units and from 40 to
                // 82 units, which changes the spacing that is left once rule and hint text are
                // hidden.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.cardPanel.getLayoutParams();
                params.topMargin = owner.getPixelWith750(88);
                owner.cardPanel.setLayoutParams(params);
                params = (RelativeLayout.LayoutParams) owner.confirmButton.getLayoutParams();
                params.topMargin = owner.getPixelWith750(82);
                owner.confirmButton.setLayoutParams(params);
                // Replacing the listener means a further tap on confirm no longer sends
                // expandCoupon; it only reports TRUE.
                owner.confirmButton.setOnClickListener(new ConfirmClickListener(owner));
            }
        } else {
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToastMessage(res.getMessage());
        }
    }
}
