package com.c3733.sdk.core;

/**
 * Values typed into the debug settings page: the sub-account (小号) id that replaces mem_id at
 * login, and the recharge amount.
 */
public final class DebugConfig {

    private static final DebugConfig instance = new DebugConfig();

    public String subAccountId;
    public double rechargeAmount;

    private DebugConfig() {
    }

    public static DebugConfig getInstance() {
        return instance;
    }
}
