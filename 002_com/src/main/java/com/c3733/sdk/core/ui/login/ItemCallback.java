package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.bean.LoginAccount;

/**
 * Events of the sub-account picker: its account list, the login-hint page and the privacy dialog
 * report to the page that holds them (UserInfoView), which hands them on to AccountPickerDialog.
 */
public interface ItemCallback {
    void onAccountSelected(LoginAccount account);

    void onAccountRemoved(int index);

    void onRefresh();

    void onClose();

    boolean isEditable();

    void onCancel();

    void onConfirm();

    void loadAccounts();

    /** Goes on with the main account (login-hint page, privacy dialog accepted). */
    void proceed();

    /** Shows the picker page with the given index (login-hint switch link, privacy dialog rejected). */
    void switchTo(int index);
}
