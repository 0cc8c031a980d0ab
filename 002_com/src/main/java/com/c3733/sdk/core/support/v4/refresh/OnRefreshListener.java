package com.c3733.sdk.core.support.v4.refresh;

import com.c3733.sdk.core.support.v4.e.x;

/**
 * Refresh listener under a plain name; the same as x.
 */
public interface OnRefreshListener extends x {
}
