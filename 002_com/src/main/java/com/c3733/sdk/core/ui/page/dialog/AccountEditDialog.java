/*
 * Renames a sub-account through an alert dialog with one input field. show fills the field with
 * the current name and limits typing to MAX_NAME_LENGTH characters; confirm trims the text and
 * passes it to save. save rejects an empty name, calls the server with a loading dialog up, and
 * writes the new name into the LoginAccount only after the server reports success, then calls the
 * listener.
 */
package com.c3733.sdk.core.ui.page.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;

/**
 * Renames a sub-account: asks for the new name (at most 8 characters), saves it on the server and
 * tells the listener once it is saved.
 */
public final class AccountEditDialog {

    private static final int MAX_NAME_LENGTH = 8;

    private final Context context;
    private final LoginAccount account;
    private final AccountEditListener listener;

    /** mode 0 edits the account's name, the only edit there is. */
    public AccountEditDialog(Context context, LoginAccount account, int mode, AccountEditListener listener) {
        this.context = context;
        this.account = account;
        this.listener = listener;
    }

    public void show() {
        final EditText input = new EditText(context);
        input.setSingleLine();
        input.setHint(LocaleStrings.enterSubAccountName);
        input.setText(account.name);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NAME_LENGTH)});
        // Padding comes from a design size of 32, halved top and bottom: 32 left and right, 16 top
        // and bottom before scaling.
        int padding = DimenUtils.scale(32);
        input.setPadding(padding, padding / 2, padding, padding / 2);
        new AlertDialog.Builder(context)
                .setTitle(LocaleStrings.renameSubAccount)
                .setView(input)
                .setNegativeButton(LocaleStrings.cancel, null)
                .setPositiveButton(LocaleStrings.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming means a name of only spaces reaches save as empty and is
                        // rejected there.
                        save(input.getText().toString().trim());
                    }
                })
                .show();
    }

    private void save(final String name) {
        // An empty name only shows the hint as a toast and sends no request; the dialog has
        // already closed by then.
        if (name.length() == 0) {
            ShadowHookConfig.showToast(LocaleStrings.enterSubAccountName);
            return;
        }
        LoadingDialog.show(context);
        AccountApi.updateAccount(String.valueOf(account.id), name, new ApiCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Whichever callback runs dismisses the loading dialog first.
                LoadingDialog.dismiss();
                if (response.isSuccess()) {
                    // The local name changes only on a successful response; a rejected rename
                    // leaves the account unchanged and shows the server's message.
                    account.name = name;
                    if (listener != null) {
                        listener.onConfirm();
                    }
                } else {
                    ShadowHookConfig.showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingDialog.dismiss();
                ShadowHookConfig.showToast(msg);
            }
        });
    }
}
