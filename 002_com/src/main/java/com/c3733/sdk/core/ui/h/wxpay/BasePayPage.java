/*
 * Base of native payment pages: it keeps the PayHost and PayParams given at construction, and each
 * subclass starts its payment in startPay.
 */
package com.c3733.sdk.core.ui.h.wxpay;

import android.content.Context;

import com.c3733.sdk.core.ui.pay.PayHost;
import com.c3733.sdk.params.PayParams;

/**
 * 原生支付(如微信SDK)的基类：持有支付页面和支付参数，startPay发起支付
 */
public abstract class BasePayPage
{
    protected final PayHost host;
    protected final PayParams params;

    public BasePayPage(PayHost host, PayParams params)
    {
        this.host = host;
        this.params = params;
    }

    /**
     * Hands out the PayHost's activity context, not a context of its own.
     */
    public Context getPayContext()
    {
        return host.getActivityContext();
    }

    public abstract void startPay();

}
