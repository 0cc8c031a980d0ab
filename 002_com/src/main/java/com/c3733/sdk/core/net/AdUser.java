/*
 * Parses four ad-user flags from a JSON object and builds the request payloads. createBaseParams
 * is the shared start: it fills identity, timestamp, nonce and request-id fields into a
 * RequestParams and signs its query string with the app secret. It then adds version, device,
 * channel and cloud fields after the signature is taken. trackingInit, payRequest and loginRequest
 * extend that base, convert it with toJson and add extra keys, and trackingInit and loginRequest
 * finish through addDeviceIds. buildQuery instead returns a plain query string with a
 * double-hashed token and an encoded order object.
 */
package com.c3733.sdk.core.net;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.SdkVersion;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.SignUtils;
import com.c3733.sdk.core.source.LaunchSource;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.manager.CloudGameManager;
import com.c3733.sdk.params.PayParams;
import com.github.gzuliyujiang.oaid3733.DeviceIdentifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告用户参数
 */
public class AdUser {

    public boolean open;
    public boolean isNew;
    public boolean setUser;
    public boolean isPay;

    /**
     * Each flag is read with optBoolean, so a missing key gives false. A null json throws inside
     * the try and is only printed, which leaves all four flags false.
     */
    public AdUser(JSONObject json) {
        try {
            open = json.optBoolean("open");
            isNew = json.optBoolean("isNew");
            setUser = json.optBoolean("setUser");
            isPay = json.optBoolean("isPay");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "open=" + open + "&isNew=" + isNew + "&setUser=" + setUser + "&isPay=" + isPay;
    }

    public static RequestParams createBaseParams(String action) {
        Navigator sdkParam = CoreApi.getSdkParams();

        RequestParams request = new RequestParams();

        request.setParamA(sdkParam.appId);
        request.setParamC(sdkParam.gameConfig.name);
        request.setParamUuid(AuthState.getUuid());
        request.setParamUuidB(CacheStore.getInstance().getUuidB());
        request.setParamFrom("3");
        request.setParamW(SignUtils.timestamp + "");
        request.setParamX(sdkParam.nonce + "");
        request.setParamY(SignUtils.createRequestId(action, System.currentTimeMillis(), sdkParam.appSecret));

        // The signature is taken here over toQueryString as it stands. Fields set below (e, vc,
        // sv, gid, mac, adr, cloud_info, and anything callers add later) still hold their empty
        // defaults, so they are signed as empty values. Moving a setter across this point changes
        // the signature.
        String query = request.toQueryString();
        String sign = SignUtils.sign(query, sdkParam.appSecret);

        request.setParamAz(sign);
        request.setParamSign(sdkParam.signKey);

        request.setParamSv(SdkVersion.getInfo().versionCode + "");
        request.setParamVc(IdUtils.getVersionCode(GameSDK.defaultSDK().getContext()) + "");
        request.setParamGid(AuthState.getGameInfo().gid);
        request.setParamMac(AuthState.getMac());
        request.setParamE(sdkParam.channelCode);
        request.setParamChannel(Navigator.getChannel());
        request.setParamSimOperatorName(DeviceIdentifier.e(GameSDK.defaultSDK().getContext()));
        request.setParamInCloud(CacheStore.getInstance().isInCloud() ? "1" : "0");
        request.setParamAdr(DeviceIdentifier.d(GameSDK.defaultSDK().getContext()));
        // Cloud info is URI-encoded before storage, since RequestParams concatenates values into
        // its query string without encoding them.
        request.setParamCloudInfo(Uri.encode(CloudGameManager.getInstance().getCloudInfo()));

        // A non-zero user.xhId wins. When it is 0, the id of xhAccount is used if present;
        // otherwise the xhId field stays empty. Example: xhId 0 with xhAccount.id 57 sends "57",
        // and xhId 12 sends "12".
        UserInfo user = CoreApi.getUserInfo();
        if (user != null) {
            if (user.xhId == 0) {
                if (user.xhAccount != null) {
                    request.setParamXhIdCamel(String.valueOf(user.xhAccount.id));
                }
            } else {
                request.setParamXhIdCamel(String.valueOf(user.xhId));
            }
        }

        return request;
    }

    /**
     * Parses params as a JSON object string and stores token under "z", the same key
     * RequestParams.toJson uses for paramZ. If params does not parse, the error is printed and the
     * original string is returned unchanged.
     */
    public static String putUserToken(String params, String token) {
        try {
            JSONObject json = new JSONObject(params);
            json.put("z", token);
            params = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public static JSONObject trackingInit() {
        CoreApi.getSdkParams();

        String action = "trackingInit";
        RequestParams base = createBaseParams(action);
        // fit and model are added as raw JSON keys after conversion, so they are outside the
        // signed string. A JSONException here is rethrown unchecked instead of being swallowed.
        JSONObject json = base.toJson();
        try {
            json.put("fit", CacheStore.getInstance().getFit());
            json.put("model", Build.MODEL);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return addDeviceIds(json);
    }

    public static JSONObject payRequest(PayParams params) {
        Navigator sdkParam = CoreApi.getSdkParams();

        String action = "pay";
        // Everything set from here on comes after createBaseParams has already signed. That
        // includes the product, role, user id and token, so the az value reflects only the base
        // fields.
        RequestParams request = createBaseParams(action);
        request.setParamE(sdkParam.channelCode);
        request.setParamF(sdkParam.gameConfig.id);
        request.setParamG(sdkParam.gameConfig.key);

        request.setParamI(params.serverid);
        request.setParamK(params.productname);
        request.setParamL(params.productdesc);
        request.setParamM(params.attach);
        request.setParamO(params.amount + "");
        request.setParamP(params.roleid);
        request.setParamAd(params.pay_params); // 附加参数

        UserInfo user = CoreApi.getUserInfo();
        if (user != null) {
            request.setParamV(user.userId);
            request.setParamZ(user.token);

            // Same xhId rule as createBaseParams, but written to the xh_id key. The xhId key still
            // holds the value chosen in the base.
            if (user.xhId == 0) {
                if (user.xhAccount != null) {
                    request.setParamXhId(String.valueOf(user.xhAccount.id));
                }
            } else {
                request.setParamXhId(String.valueOf(user.xhId));
            }
        }

        JSONObject json = request.toJson();
        if (ShadowHookConfig.hasExFrom()) {
            try {
                json.put("ex_from", LaunchSource.getInstance().getExFrom());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json;
    }

    public static JSONObject loginRequest(String phone, String smsCode, String countryCode, String s1, String s2) {
        Navigator sdkParam = CoreApi.getSdkParams();

        String action = "login";
        RequestParams request = createBaseParams(action);

        request.setParamB(phone);
        request.setParamE(sdkParam.channelCode);
        request.setParamF(sdkParam.gameConfig.id);
        request.setParamG(sdkParam.gameConfig.key);
        request.setParamSmsCode(smsCode);
        request.setParamS1(s1);
        request.setParamS2(s2);
        request.setParamLoginType("1");

        JSONObject json = request.toJson();
        try {
            json.put("countryCode", countryCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return addDeviceIds(json);
    }

    public static JSONObject addDeviceIds(JSONObject params) {
        try {
            String oaid = DeviceIdentifier.c(GameSDK.defaultSDK().getActivityContext());
            String imei = DeviceIdentifier.b(GameSDK.defaultSDK().getActivityContext());
            String androidId = DeviceIdentifier.d(GameSDK.defaultSDK().getActivityContext());


            String deviceId;
            // From API 29 the preference order is oaid, imei, androidId. Below 29 it is imei then
            // androidId, and oaid is blanked to "". Example: on API 30 with oaid and imei both
            // empty, deviceid is androidId. Any error during lookup is printed, and params is
            // returned as filled so far.
            if (Build.VERSION.SDK_INT >= 29) {
                if (!TextUtils.isEmpty(oaid)) {
                    deviceId = oaid;
                } else if (!TextUtils.isEmpty(imei)) {
                    deviceId = imei;
                } else {
                    deviceId = androidId;
                }
            } else {
                if (!TextUtils.isEmpty(imei)) {
                    deviceId = imei;
                } else {
                    deviceId = androidId;
                }
                oaid = "";
            }

            params.put("deviceid", deviceId);
            params.put("androidid", androidId);
            params.put("oaid", oaid);
            params.put("imei", imei);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return params;
    }

    public static String buildQuery(String orderNum) {
        Navigator sdkParam = CoreApi.getSdkParams();

        StringBuilder sb = new StringBuilder();

        UserInfo user = CoreApi.getUserInfo();
        String userToken = user == null ? "" : user.token;
        // The param token is hash(hash(userToken + "float") + appSecret). With no logged-in user,
        // userToken is "", so the inner hash covers "float" alone.
        String paramToken = ShadowHookConfig.hash(ShadowHookConfig.hash(userToken + "float") + sdkParam.appSecret);

        sb.append("user_token=").append(userToken);
        sb.append("&param_token=").append(paramToken);
        sb.append("&session_id=").append(sdkParam == null ? "" : sdkParam.sessionId == null ? "" : sdkParam.sessionId);
        sb.append("&data=").append(ShadowHookConfig.encode(orderJson(orderNum)));

        return sb.toString();
    }

    private static String orderJson(String orderNum) {
        JSONObject json = new JSONObject();
        try {
            json.put("order_num", orderNum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
