package com.c3733.sdk.core.bean;

import com.c3733.sdk.core.AuthState;

/**
 * Whether the float ball shows the coupon tip and bubble: logged in and asked by the init reply.
 */
public class TipConfig {

    private static final TipConfig instance = new TipConfig();

    public static TipConfig getInstance() {
        return instance;
    }

    public boolean isCouponTipEnabled() {
        return AuthState.getInstance().loggedIn && DataManager.getInstance().couponTip;
    }
}
