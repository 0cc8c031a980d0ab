/*
 * Holds one signed-in user with two ways in and one way out: the ApiResponse constructor fills it
 * from a login reply through UserStore.applyUserData, the JSONObject constructor restores a saved
 * copy, and toJson writes that copy. Reader and writer cover the same keys, but only part of the
 * fields. accountName, phoneNotice, avatarPendant, levelIconUrl, adUser, memGuide, loggedIn,
 * accountId, the auth and bind values and all nested records are not kept, so they are empty after
 * a reload.
 */
package com.c3733.sdk.core.bean;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.UserStore;
import com.c3733.sdk.core.net.AdUser;
import com.c3733.sdk.core.net.ApiResponse;

import org.json.JSONObject;

/**
 * A signed-in user: filled from the login reply (UserStore.applyUserData) and saved on disk as
 * JSON (toJson / UserInfo(JSONObject)).
 */
public class UserInfo {

    public String userId;
    public String token;
    public String refreshToken;
    public String username;
    /** Name of the chosen sub-account (小号). */
    public String accountName;
    public String password;
    /** 0 = no password set yet. */
    public int passwordStatus = 1;
    public String nickname;
    public String email;
    public String phone;
    public boolean phoneBound;
    public String phoneNotice;
    public String realName;
    public String birthday;
    public boolean verified;
    public int isSecurity;
    public int isPwd;
    public String securityQuestion;
    public String title;
    public String channel;
    public String avatarUrl;
    public String avatarPendant;
    public String levelIconUrl;
    public AdUser adUser;
    public JSONObject memGuide;
    public String memId;
    public boolean loggedIn;
    public boolean guest;
    public boolean dirty;
    public boolean skipPopup;
    public String otpId;
    public String otpType;
    public String otpExt;
    /** Id of the chosen sub-account (小号). */
    public int accountId;
    public LoginAccount loginAccount;
    public int xhId;
    public XhAccount xhAccount;
    public int subUserId;
    public SubUser subUser;
    public SubAccount subAccount;
    public String authInfo;
    public int authStatus;
    public int authType;
    public String boundAccount;
    public int boundFlag;
    public FloatGuide floatGuide;
    public ReportInfo reportInfo;

    public static class XhAccount {
        public int id;
    }

    public static class SubUser {
        public int actionCode;
    }

    public static class SubAccount {
        public String accountId;
    }

    public static class FloatGuide {
        /** 0 = the float guide is still to be shown. */
        public int state;
    }

    public static class ReportInfo {
        public boolean enabled;
        public boolean isNew;
        public boolean byPhone;
    }

    /**
     * Leaves every field at its default, with passwordStatus 1.
     */
    public UserInfo() {
    }

    /**
     * From the login reply.
     */
    public UserInfo(ApiResponse response) {
        // Runs before the two reads below, so their values win over anything applyUserData puts in
        // username or memId.
        UserStore.applyUserData(GameSDK.defaultSDK().getContext(), this, response, 0);
        username = response.getString("username");
        memId = response.getString("mem_id");
        // An absent or empty mem_id falls back to the userId filled by the call above; if that is
        // null too, memId stays null.
        if (memId == null || memId.isEmpty()) {
            memId = userId;
        }
    }

    /**
     * From the saved copy.
     */
    public UserInfo(JSONObject json) {
        // Missing keys come back as "", false or 0 through the opt calls, except passwordStatus,
        // which defaults to 1 as in the field.
        userId = json.optString("userId");
        token = json.optString("token");
        refreshToken = json.optString("refreshToken");
        username = json.optString("username");
        password = json.optString("password");
        passwordStatus = json.optInt("passwordStatus", 1);
        nickname = json.optString("nickname");
        email = json.optString("email");
        phone = json.optString("phone");
        phoneBound = json.optBoolean("phoneBound");
        realName = json.optString("realName");
        birthday = json.optString("birthday");
        verified = json.optBoolean("verified");
        isSecurity = json.optInt("isSecurity");
        isPwd = json.optInt("isPwd");
        securityQuestion = json.optString("securityQuestion");
        title = json.optString("title");
        channel = json.optString("channel");
        avatarUrl = json.optString("avatarUrl");
        memId = json.optString("memId");
        guest = json.optBoolean("guest");
        otpId = json.optString("otpId");
        otpType = json.optString("otpType");
        otpExt = json.optString("otpExt");
    }

    /**
     * put leaves out a key whose value is null, so a null string field comes back as "" from the
     * JSONObject constructor. isValid treats null and "" alike, so a user saved without a token is
     * still invalid after the round trip. If a put throws, the trace is printed and the object
     * filled so far is returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("token", token);
            json.put("refreshToken", refreshToken);
            json.put("username", username);
            json.put("password", password);
            json.put("passwordStatus", passwordStatus);
            json.put("nickname", nickname);
            json.put("email", email);
            json.put("phone", phone);
            json.put("phoneBound", phoneBound);
            json.put("realName", realName);
            json.put("birthday", birthday);
            json.put("verified", verified);
            json.put("isSecurity", isSecurity);
            json.put("isPwd", isPwd);
            json.put("securityQuestion", securityQuestion);
            json.put("title", title);
            json.put("channel", channel);
            json.put("avatarUrl", avatarUrl);
            json.put("memId", memId);
            json.put("guest", guest);
            json.put("otpId", otpId);
            json.put("otpType", otpType);
            json.put("otpExt", otpExt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * A user the server knows: has an id and a token.
     */
    public boolean isValid() {
        // Example: userId "42" with token "" is invalid, and any two non-empty strings make it
        // valid.
        return userId != null && !userId.isEmpty() && token != null && !token.isEmpty();
    }

    public boolean needsGuide() {
        // False whenever floatGuide was never set, which is always so after loading a saved copy,
        // because toJson does not keep it.
        return floatGuide != null && floatGuide.state == 0;
    }
}
