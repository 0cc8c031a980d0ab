/*
 * Collects the string fields of a request and renders them in two ways. toJson writes every field
 * under a short key. toQueryString writes a fixed-order subset that AdUser signs, so the order and
 * spelling of that string decide the signature. Fields start as "", except isNew "1", login type
 * "0", and serial, manufacturer and SDK level, which are read once when the object is built.
 */
package com.c3733.sdk.core.net;

import android.os.Build;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.helper.Logger;

/**
 * 请求参数
 */
public final class RequestParams implements Serializable {

    /**
     * Each letter field maps to the JSON key formed by its suffix in lower case, so paramAz
     * becomes "az".
     */
    private String paramA = "";
    private String paramB = "";
    private String paramC = "";
    private String paramE = "";
    private String paramF = "";
    private String paramG = "";
    private String paramH = "";
    private String paramI = ""; //服务器id
    private String paramJ = "";
    private String paramK = ""; //商品名
    private String paramL = ""; //商品描述
    private String paramM = ""; //附加字符
    private String paramN = "";
    private String paramO = ""; //商品价格
    private String paramP = ""; //角色id
    private String paramQ = "";
    private String paramR = "";
    private String paramS = "";
    private String paramT = "";
    private String paramU = "";
    private String paramV = ""; //用户标识
    private String paramW = "";
    private String paramX = "";
    private String paramY = ""; //请求标识
    private String paramZ = ""; //訪問token
    private String paramAz = ""; // 摘要
    private String paramAb = "";
    private String paramAc = "";
    private String paramAd = ""; // 附加数据
    private String paramAi = "";
    private String paramAk = "";

    /**
     * paramXhId and paramXhIdCamel are separate values. The first goes out as "xh_id" and the
     * second as "xhId", and neither appears in the query string.
     */
    private String paramXhId = ""; //小号id
    private String paramFrom = "";
    private String paramIsNew = "1";
    private String paramUuid = "";
    private String paramUuidB = "";
    private String paramVc = "";

    private String paramSv = "";
    private String paramGid = "";
    /**
     * Serial, manufacturer and SDK level are captured per instance at construction and sent in
     * every JSON object. Only sdk_int also appears in the query string.
     */
    private String paramSerial = IdUtils.getSerial();
    private String paramManufacturer = Build.MANUFACTURER;
    private String paramMac = "";
    private String paramLoginType = "0";
    private String paramSmsCode = "";
    private String paramS1 = "";
    private String paramS2 = "";
    private String paramSdkInt = String.valueOf(Build.VERSION.SDK_INT);

    private String paramTsv = "";
    private String paramSign = "";
    private String paramToken = "";
    private String paramOnceToken = "";
    private String paramChannel = "";
    private String paramXhIdCamel = "";
    private String paramSimOperatorName = "";

    private String paramQuestion1 = "";
    private String paramAnswer1 = "";

    private String paramEmail = "";
    private String paramCode = "";
    private String paramInCloud = "";
    private String paramAdr = "";
    private String paramCloudInfo = "";

    public RequestParams() {
    }

    /**
     * Empty fields are still written. A field set to null is dropped, because org.json's put
     * removes the key for a null value. A JSONException is logged, and the object is returned as
     * filled so far.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("a", paramA);
            json.put("b", paramB);
            json.put("c", paramC);
            json.put("e", paramE);
            json.put("f", paramF);
            json.put("g", paramG);
            json.put("h", paramH);
            json.put("i", paramI);
            json.put("j", paramJ);
            json.put("k", paramK);
            json.put("l", paramL);
            json.put("m", paramM);
            json.put("n", paramN);
            json.put("o", paramO);
            json.put("p", paramP);
            json.put("q", paramQ);
            json.put("r", paramR);
            json.put("s", paramS);
            json.put("t", paramT);
            json.put("u", paramU);
            json.put("v", paramV);
            json.put("w", paramW);
            json.put("x", paramX);
            json.put("y", paramY);
            json.put("z", paramZ);
            json.put("az", paramAz);
            json.put("ab", paramAb);
            json.put("ac", paramAc);
            json.put("ad", paramAd);
            json.put("ai", paramAi);
            json.put("ak", paramAk);
            json.put("tsv", paramTsv);
            json.put("sign", paramSign);
            json.put("xh_id", paramXhId);
            // paramFrom is "from" here but "d" in the query string.
            json.put("from", paramFrom);
            json.put("isNew", paramIsNew);
            json.put("uuid", paramUuid);
            json.put("uuid_b", paramUuidB);
            json.put("serial", paramSerial);
            json.put("manufacturer", paramManufacturer);
            json.put("vc", paramVc);
            json.put("sv", paramSv);
            json.put("gid", paramGid);
            json.put("mac", paramMac);
            json.put("login_type", paramLoginType);
            json.put("sms_code", paramSmsCode);

            json.put("s1", paramS1);
            json.put("s2", paramS2);
            json.put("sdk_int", paramSdkInt);

            json.put("token", paramToken);
            json.put("onceToken", paramOnceToken);
            json.put("channel", paramChannel);
            json.put("xhId", paramXhIdCamel);

            json.put("question_1", paramQuestion1);
            json.put("answer_1", paramAnswer1);

            json.put("sim_operator_name", paramSimOperatorName);
            json.put("email", paramEmail);

            json.put("code", paramCode);
            json.put("in_cloud", paramInCloud);
            json.put("adr", paramAdr);
            json.put("cloud_info", paramCloudInfo);
        } catch (JSONException e) {
            Logger.error(e);
        }

        return json;
    }

    /**
     * Values are appended without URL encoding, and a null field appears as the text "null". The
     * string leaves out az, sign, xh_id, xhId, uuid, uuid_b, serial, manufacturer, token, ai, ak
     * and other JSON-only keys, so setting those does not change the signature.
     */
    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        sb.append("a=").append(paramA);
        sb.append("&b=").append(paramB);
        sb.append("&c=").append(paramC);
        sb.append("&d=").append(paramFrom);
        sb.append("&e=").append(paramE);
        sb.append("&f=").append(paramF);
        sb.append("&g=").append(paramG);
        sb.append("&h=").append(paramH);
        sb.append("&i=").append(paramI);
        sb.append("&j=").append(paramJ);
        sb.append("&k=").append(paramK);
        sb.append("&l=").append(paramL);
        sb.append("&m=").append(paramM);
        sb.append("&n=").append(paramN);
        sb.append("&o=").append(paramO);
        sb.append("&p=").append(paramP);
        sb.append("&q=").append(paramQ);
        sb.append("&r=").append(paramR);
        sb.append("&s=").append(paramS);
        sb.append("&t=").append(paramT);
        sb.append("&u=").append(paramU);
        sb.append("&v=").append(paramV);
        sb.append("&w=").append(paramW);
        sb.append("&x=").append(paramX);
        sb.append("&y=").append(paramY);
        sb.append("&z=").append(paramZ);
        sb.append("&ab=").append(paramAb);
        sb.append("&ac=").append(paramAc);
        // paramAd is appended raw, with no key or separator, so its text sits directly after the
        // ac value. Example: with ac "" and ad "x", the output is "&ac=x&tsv=", with x merged into
        // the ac value.
        sb.append(paramAd);
        sb.append("&tsv=").append(paramTsv);
        sb.append("&vc=").append(paramVc);
        sb.append("&sv=").append(paramSv);
        sb.append("&gid=").append(paramGid);
        sb.append("&mac=").append(paramMac);
        sb.append("&s1=").append(paramS1);
        sb.append("&s2=").append(paramS2);
        sb.append("&sdk_int=").append(paramSdkInt);
        sb.append("&adr=").append(paramAdr);
        sb.append("&cloud_info=").append(paramCloudInfo);

        return sb.toString();
    }

    public void setParamA(String paramA) {
        this.paramA = paramA;
    }

    public void setParamB(String paramB) {
        this.paramB = paramB;
    }

    public void setParamC(String paramC) {
        this.paramC = paramC;
    }

    /**
     * @param paramXhId - 小号标识
     */
    public void setParamXhId(String paramXhId) {
        this.paramXhId = paramXhId;
    }

    public void setParamE(String paramE) {
        this.paramE = paramE;
    }

    public void setParamF(String paramF) {
        this.paramF = paramF;
    }

    public void setParamAi(String paramAi) {
        this.paramAi = paramAi;
    }

    public void setParamG(String paramG) {
        this.paramG = paramG;
    }

    public void setParamH(String paramH) {
        this.paramH = paramH;
    }

    /**
     * @param paramI - server id
     */
    public void setParamI(String paramI) {
        this.paramI = paramI;
    }

    /**
     * @param paramK - product name
     */
    public void setParamK(String paramK) {
        this.paramK = paramK;
    }

    /**
     * @param paramL - product desc
     */
    public void setParamL(String paramL) {
        this.paramL = paramL;
    }

    public void setParamAb(String paramAb) {
        this.paramAb = paramAb;
    }

    /**
     * @param paramM - attach string
     */
    public void setParamM(String paramM) {
        this.paramM = paramM;
    }

    /**
     * @param paramP - role id
     */
    public void setParamP(String paramP) {
        this.paramP = paramP;
    }

    /**
     * @param paramV - user id
     */
    public void setParamV(String paramV) {
        this.paramV = paramV;
    }

    /**
     * w, x and y feed the signed query string, so they affect the signature only when set before
     * toQueryString is called.
     */
    public void setParamW(String paramW) {
        this.paramW = paramW;
    }

    public void setParamX(String paramX) {
        this.paramX = paramX;
    }

    public void setParamY(String paramY) {
        this.paramY = paramY;
    }

    /**
     * @param paramZ - user token
     */
    public void setParamZ(String paramZ) {
        // The user token goes out as "z"; AdUser.putUserToken can later replace that same key in
        // the JSON text.
        this.paramZ = paramZ;
    }

    /**
     * @param paramAz - signature
     */
    public void setParamAz(String paramAz) {
        // az is written only by toJson, so storing the signature after toQueryString leaves the
        // signed string unchanged.
        this.paramAz = paramAz;
    }

    /**
     * @param paramAd - extra data
     */
    public void setParamAd(String paramAd) {
        // Goes out as "ad" in JSON; in the query string it is appended raw, as toQueryString
        // shows.
        this.paramAd = paramAd;
    }

    public void setParamFrom(String paramFrom) {
        this.paramFrom = paramFrom;
    }

    public void setParamN(String paramN) {
        this.paramN = paramN;
    }

    /**
     * @param paramO - product amount
     */
    public void setParamO(String paramO) {
        this.paramO = paramO;
    }

    public void setParamT(String paramT) {
        this.paramT = paramT;
    }

    public void setParamU(String paramU) {
        this.paramU = paramU;
    }

    public void setParamTsv(String paramTsv) {
        this.paramTsv = paramTsv;
    }

    public void setParamUuid(String paramUuid) {
        this.paramUuid = paramUuid;
    }

    /**
     * Sent only in JSON, as "uuid_b".
     */
    public void setParamUuidB(String uuid_b) {
        this.paramUuidB = uuid_b;
    }

    public void setParamVc(String paramVc) {
        this.paramVc = paramVc;
    }

    public void setParamSv(String paramSv) {
        this.paramSv = paramSv;
    }

    /**
     * gid appears in both the JSON and the query string.
     */
    public void setParamGid(String gid) {
        this.paramGid = gid;
    }

    public void setParamMac(String mac) {
        paramMac = mac;
    }

    /**
     * Overrides the "0" default; it is sent only in JSON, as "login_type".
     */
    public void setParamLoginType(String paramLoginType) {
        this.paramLoginType = paramLoginType;
    }

    public void setParamSmsCode(String paramSmsCode) {
        this.paramSmsCode = paramSmsCode;
    }

    /**
     * s1 and s2 appear in both the JSON and the signed query string.
     */
    public void setParamS1(String s1) {
        paramS1 = s1;
    }

    public void setParamS2(String s2) {
        paramS2 = s2;
    }

    /**
     * Sent as the JSON key "token", separate from paramZ, which goes out as "z".
     */
    public void setParamToken(String s) {
        paramToken = s;
    }

    /**
     * Sent only in JSON, as "onceToken".
     */
    public void setParamOnceToken(String s) {
        paramOnceToken = s;
    }

    /**
     * Sent only in JSON, as "channel", unlike paramE, which appears as "e" in both outputs.
     */
    public void setParamChannel(String channel) {
        paramChannel = channel;
    }

    public void setParamAk(String paramAk) {
        this.paramAk = paramAk;
    }

    public void setParamXhIdCamel(String paramXhIdCamel) {
        this.paramXhIdCamel = paramXhIdCamel;
    }

    /**
     * Sent only in JSON, as "sign", so it never feeds the signed string.
     */
    public void setParamSign(String s) {
        paramSign = s;
    }

    public void setParamSimOperatorName(String paramSimOperatorName) {
        this.paramSimOperatorName = paramSimOperatorName;
    }

    public void setParamEmail(String email) {
        this.paramEmail = email;
    }

    public void setParamCode(String code) {
        this.paramCode = code;
    }

    /**
     * Sent only in JSON, as "in_cloud", while adr and cloud_info below appear in both outputs.
     */
    public void setParamInCloud(String paramInCloud) {
        this.paramInCloud = paramInCloud;
    }

    public void setParamAdr(String paramAdr) {
        this.paramAdr = paramAdr;
    }

    /**
     * Stored as given; AdUser URI-encodes the value before passing it in.
     */
    public void setParamCloudInfo(String paramCloudInfo) {
        this.paramCloudInfo = paramCloudInfo;
    }
}
