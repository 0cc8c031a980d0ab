/*
 * A lazily created singleton that makes sure the wechat_pay jar is in the DexLoader libs
 * directory, registers a loader for it, and creates an API object through WXAPIFactory.createWXAPI
 * by reflection. init must succeed before sendRequest, which looks up IWXAPI.sendReq with BaseReq
 * as its parameter type and passes the converted PayRequestData. With no API object, sendRequest
 * only logs.
 */
package com.c3733.sdk.core.ui.h.wxpay;

import android.content.Context;

import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.utils.DexLoader;

import java.io.File;
import java.lang.reflect.Method;

public final class WeChatPayManager
{
    private static WeChatPayManager instance;

    public static WeChatPayManager getInstance()
    {
        if (instance == null)
            instance = new WeChatPayManager();
        return instance;
    }

    private static String getJarPath(Context context)
    {
        return DexLoader.getLibsDir(context) + File.separator + "wechat_pay.jar";
    }

    private Object api;

    private WeChatPayManager()
    {
    }

    public final void init(Context context, String appId)
    {
        String jarPath = getJarPath(context);
        // The jar is copied from bundled resources only when the file is missing, so an existing
        // file is reused as is.
        if (!new File(jarPath).exists())
            ResourceUtil.copyResource("/com/c3733/sdk/core/resource/jars/wechat_pay.jar", jarPath);

        // Loader registration and API creation happen only while api is null, so later init calls
        // with another appId keep the first API.
        if (api == null)
        {
            try
            {
                // If the form taking a context throws, the two-argument form is tried with the
                // same jar path.
                DexLoader.getInstance().addLoader(context, "wechat_pay", getJarPath(context));
            } catch (Exception e)
            {
                e.printStackTrace();
                DexLoader.getInstance().addLoader("wechat_pay", getJarPath(context));
            }

            try
            {
                Class wxapiFactoryClass = DexLoader.getInstance().loadClass("wechat_pay", "com.tencent.mm.opensdk.openapi.WXAPIFactory");
                Method createWXAPI = wxapiFactoryClass
                        .getMethod("createWXAPI", Context.class, String.class);
                // createWXAPI is static, hence the null receiver.
                api = createWXAPI.invoke(null, context, appId);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public final void sendRequest(PayRequestData data)
    {
        if (api != null)
        {
            try
            {
                Class iwxapiClass = DexLoader.getInstance().loadClass("wechat_pay", "com.tencent.mm.opensdk.openapi.IWXAPI");
                Class baseReqClass = DexLoader.getInstance().loadClass("wechat_pay", "com.tencent.mm.opensdk.modelbase.BaseReq");
                Method sendReq = iwxapiClass.getMethod("sendReq", baseReqClass);
                // Any failure here is printed, and nothing is reported back to the caller.
                sendReq.invoke(api, data.toPayReq());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            Logger.d("sendReq", "api is null");
        }
    }

}
