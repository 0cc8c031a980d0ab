package com.c3733.sdk.core.data;

public class CouponListItem {
}
