package com.c3733.sdk.core.bean;

/**
 * A row of a game activity's VIP price table: level title and recharge amount.
 */
public class VipPrice {
    public String levelTitle;
    public String recharge;
}
