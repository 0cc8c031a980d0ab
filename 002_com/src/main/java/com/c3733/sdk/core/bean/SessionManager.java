/*
 * Holds the current login's account data as one shared object that update() rebuilds from a server
 * reply and clear() resets, while readers fetch it through getInstance(). Each of these calls
 * swaps in a new object instead of editing the old one, so a reference kept from before the swap
 * keeps showing the old values.
 */
package com.c3733.sdk.core.bean;

import org.json.JSONObject;

/**
 * The account data of the current login, from the account reply (NoticeCallback): what the float
 * menu, bind pages and pay pages show.
 */
public class SessionManager {

    /**
     * Starts as a blank object, with loggedIn false, strings null and numbers 0, until update() or
     * clear() replaces it.
     */
    private static SessionManager instance = new SessionManager();

    public String notice;
    public String account;
    public String accountName;
    public int accountState;
    public String userName;
    public String phone;
    public String displayMobile;
    public String bindPhone;
    public String nickname;
    public String avatarUrl;
    public String avatarFrameUrl;
    public String balance;
    public String secondBalance;
    public String platformCoins;
    public String detail;
    /** 1 tip only, 2 set a pay password, other values change the phone. */
    public int payMode;
    public int realNameStatus;
    public String savingsCardInfo;
    public String svipDiscount;
    public boolean vipActive;
    /** Seconds since the epoch. */
    public long vipExpireTime;
    public String tipAccount;
    public boolean debugEnabled;
    public boolean loggedIn;

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * Fills a fresh object and publishes it in one assignment at the end. With null data the
     * result is a blank object with loggedIn false, the same as clear(). Fallbacks chain: a reply
     * holding only account "a1" gives accountName and userName "a1", and displayMobile and
     * bindPhone copy mobile when their own keys are missing.
     */
    public static void update(JSONObject data) {
        SessionManager s = new SessionManager();
        if (data != null) {
            s.notice = data.optString("notice");
            s.account = data.optString("account");
            s.accountName = data.optString("account_name", s.account);
            s.accountState = data.optInt("account_state");
            s.userName = data.optString("username", s.account);
            s.phone = data.optString("mobile");
            s.displayMobile = data.optString("display_mobile", s.phone);
            s.bindPhone = data.optString("bind_phone", s.phone);
            s.nickname = data.optString("nickname");
            s.avatarUrl = data.optString("avatar");
            s.avatarFrameUrl = data.optString("avatar_frame");
            s.balance = data.optString("balance");
            s.secondBalance = data.optString("second_balance");
            s.platformCoins = data.optString("platform_coins");
            s.detail = data.optString("detail");
            s.payMode = data.optInt("pay_mode");
            s.realNameStatus = data.optInt("real_name_status");
            s.savingsCardInfo = data.optString("savings_card_info");
            s.svipDiscount = data.optString("svip_discount");
            // Only the number 1 counts as active, so 0, 2 or a missing key give false; debug below
            // follows the same rule.
            s.vipActive = data.optInt("vip_active") == 1;
            s.vipExpireTime = data.optLong("vip_expire_time");
            s.tipAccount = data.optString("tip_account");
            s.debugEnabled = data.optInt("debug") == 1;
            // Set only when a reply was given, so a null update leaves the session logged out.
            s.loggedIn = true;
        }
        instance = s;
    }

    public static void clear() {
        instance = new SessionManager();
    }
}
