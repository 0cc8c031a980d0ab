package com.c3733.sdk.core.support.v4.e;

/**
 * Refresh listener of p: a() runs when the user pulls to refresh.
 */
public interface x {

    void a();
}
