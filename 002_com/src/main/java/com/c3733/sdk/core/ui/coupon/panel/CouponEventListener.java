/*
 * Declares no methods or constants; implementing it adds no behaviour.
 */
package com.c3733.sdk.core.ui.coupon.panel;

public interface CouponEventListener {
}
