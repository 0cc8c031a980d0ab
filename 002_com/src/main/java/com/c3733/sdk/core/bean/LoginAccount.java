package com.c3733.sdk.core.bean;

import org.json.JSONObject;

/**
 * One sub-account (小号) of the signed-in user, from the getSubAccountList reply.
 */
public class LoginAccount {

    public int id;
    public String memId;
    public String name;
    /** The account name shown with {@link #label}. */
    public String accountName;
    /** What the mine page writes before the account name: it plays this sub-account now. */
    public String label;
    /** The account the game is played with now. */
    public boolean isCurrent;
    public boolean lastLogin;
    public long loginTime;
    public boolean recent;
    public boolean selected;
    private boolean isDefault;
    private int state;

    public LoginAccount(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.optInt("id");
        memId = json.optString("mem_id");
        name = json.optString("name");
        accountName = json.optString("account_name", name);
        label = "当前小号";
        isCurrent = json.optInt("is_current") == 1;
        loginTime = json.optLong("login_time");
        isDefault = json.optInt("is_default") == 1;
        state = json.optInt("state", 1);
    }

    /**
     * Logged in automatically after sign-in.
     */
    public boolean isDefault() {
        return isDefault;
    }

    /**
     * State 1 = usable; 0 = switched off.
     */
    public boolean isEnabled() {
        return state == 1;
    }

    /**
     * The sub-account the game plays now.
     */
    public boolean isInUse() {
        return isCurrent;
    }
}
