/*
 * Holds the fields of a pay request and copies them by reflection onto a new PayReq instance
 * loaded through the wechat_pay loader, so no compile-time reference to that class is needed.
 * toPayReq returns null if loading or instantiating fails. If a later field lookup or assignment
 * fails, the object is returned with only the fields set before the failure, and the exception is
 * logged.
 */
package com.c3733.sdk.core.ui.h.wxpay;

import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.utils.DexLoader;

import java.lang.reflect.Field;

public final class PayRequestData
{
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;

    public final Object toPayReq()
    {
        Object req = null;
        try
        {
            // Each getField call needs a public field with exactly that name on PayReq, or the
            // catch below stops the copying.
            Class cls = DexLoader.getInstance().loadClass("wechat_pay", "com.tencent.mm.opensdk.modelpay.PayReq");
            req = cls.newInstance();

            Field field = cls.getField("appId");
            field.set(req, appId);

            field = cls.getField("partnerId");
            field.set(req, partnerId);

            field = cls.getField("prepayId");
            field.set(req, prepayId);

            field = cls.getField("nonceStr");
            field.set(req, nonceStr);

            field = cls.getField("timeStamp");
            field.set(req, timeStamp);

            field = cls.getField("packageValue");
            field.set(req, packageValue);

            field = cls.getField("sign");
            field.set(req, sign);

            field = cls.getField("extData");
            field.set(req, extData);
        }
        catch (Exception e)
        {
            Logger.printException(e);
        }
        return req;
    }

}
