package com.c3733.sdk.core.ui.login.dialog;

import com.c3733.sdk.core.bean.UserInfo;

/**
 * Told which saved account was picked in an {@link AccountDropdown}.
 */
public interface AccountSelectListener {
    void fillFields(UserInfo user);
}
