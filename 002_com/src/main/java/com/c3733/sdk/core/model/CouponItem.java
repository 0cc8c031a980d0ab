package com.c3733.sdk.core.model;

public class CouponItem {
}
