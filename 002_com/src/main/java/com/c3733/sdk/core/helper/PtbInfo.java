package com.c3733.sdk.core.helper;

import org.json.JSONObject;

/**
 * Platform-coin payment settings of the recharge page (ptb_info): whether a pay password is set
 * (checked), whether the account is verified, and whether small payments skip the password.
 */
public class PtbInfo {
    public boolean checked;
    public boolean verified;
    public boolean fastPay;

    public PtbInfo(JSONObject json) {
        if (json != null) {
            checked = json.optInt("checked") == 1;
            verified = json.optInt("verified") == 1;
            fastPay = json.optInt("fast_pay") == 1;
        }
    }
}
