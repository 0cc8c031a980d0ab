package com.c3733.sdk.core.widget;

import com.c3733.sdk.core.bean.LoginAccount;

/**
 * Receives the account whose card name or checkbox was tapped.
 */
public interface OnAccountSelectedListener {
    void onSelected(LoginAccount account);
}
