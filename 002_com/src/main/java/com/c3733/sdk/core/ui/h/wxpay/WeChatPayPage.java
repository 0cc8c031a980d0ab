/*
 * A payment page that starts a payment through WeChatPayManager from the JSON string in
 * pay_params. The constructor initializes the shared manager. startPay parses the JSON, copies its
 * keys into PayRequestData and sends it.
 */
package com.c3733.sdk.core.ui.h.wxpay;

import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.ui.pay.PayHost;
import com.c3733.sdk.params.PayParams;

import org.json.JSONObject;

public final class WeChatPayPage
        extends BasePayPage
{
    private WeChatPayManager api;

    private String payConfig;

    public WeChatPayPage(PayHost host, PayParams extras)
    {
        super(host, extras);

        this.payConfig = extras.pay_params;
        this.api = WeChatPayManager.getInstance();
        api.init(getPayContext(), "WECHAT_APP_ID");
    }

    @Override
    public void startPay()
    {
        try
        {
            // Malformed JSON throws here; the exception is logged and nothing is sent.
            JSONObject json = new JSONObject(payConfig);

            PayRequestData data = new PayRequestData();
            // optString returns an empty string for a missing key, so a partial config still sends
            // a request with blank fields.
            data.appId = json.optString("appid");
            data.partnerId = json.optString("partnerid");
            data.prepayId = json.optString("prepayid");
            data.nonceStr = json.optString("noncestr");
            data.timeStamp = json.optString("timestamp");
            data.packageValue = json.optString("package");
            data.sign = json.optString("sign");
            // extData is read from the key spelled attch.
            data.extData = json.optString("attch");
            api.sendRequest(data);
        }
        catch (Exception e)
        {
            Logger.printException(e);
        }
    }

}
