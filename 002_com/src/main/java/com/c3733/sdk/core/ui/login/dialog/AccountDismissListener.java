package com.c3733.sdk.core.ui.login.dialog;

import android.widget.PopupWindow;

import com.c3733.sdk.core.bean.UserInfo;

/**
 * Told which saved account was deleted from an {@link AccountDropdown}; the popup is passed so the
 * listener can close it.
 */
public interface AccountDismissListener {
    void onItemDeleted(PopupWindow popup, UserInfo user);
}
