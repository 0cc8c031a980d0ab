/*
 * Handles the reply to code verification in states 1 and 2, and also serves as the confirm handler
 * of the dialog built for error -46. Success stores pw_token and then, when opened from login,
 * toasts, completes and closes; otherwise it moves to state 0 so a new password is entered. Error
 * -45 opens a dialog handled by DialogActionListener, and other errors toast a non-empty message.
 */
package com.c3733.sdk.core.ui.bind;

import android.text.TextUtils;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmListener;
import com.c3733.sdk.core.widget.PasscodeView;

class VerifyCallback extends ApiCallback implements ConfirmListener {
    final PasswordInputView owner;

    VerifyCallback(PasswordInputView owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // Without a host the phone login cannot be shown, so the passcode is left untouched.
        if (owner.dialogHost != null) {
            final PasscodeView passwordField = owner.passwordField;
            if (passwordField != null) {
                passwordField.reset();
            }
            owner.dialogHost.showAnchoredView(new PhoneLoginView(owner.getContext(), owner, new PasswordSetListener(owner)));
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public final void onFailure(int code, String msg) {
        LoadingDialog.dismiss();
        // The loading dialog is dismissed first so it never covers the error dialog built here.
        ConfirmDialog dialog = new ConfirmDialog(owner.getContext());
        if (code == -45) {
            dialog.showWithCancel(LocaleStrings.wrongPassword, msg, LocaleStrings.forgotPassword, LocaleStrings.retry, new DialogActionListener(this, dialog));
        } else if (code == -46) {
            // This instance is the listener here, so confirm opens the phone login screen and,
            // unlike -45, cancel does not reset the passcode.
            dialog.showWithCancel(LocaleStrings.passwordLockedTitle, msg, LocaleStrings.forgotPassword, "", this);
            dialog.setDismissOnClick(true);
        } else if (!TextUtils.isEmpty(msg)) {
            ShadowHookConfig.showToast(msg);
        }
    }

    @Override
    public final void onSuccess(ApiResponse resp) {
        LoadingDialog.dismiss();
        if (resp.isSuccess()) {
            // Stored before branching so that a later submitPassword in state 0 sends this token.
            owner.passwordToken = resp.getString("pw_token");
            if (owner.fromLogin) {
                ShadowHookConfig.showToast(resp.getMessage());
                if (owner.completeListener != null) {
                    owner.completeListener.onComplete();
                }
                owner.close();
            } else {
                // setState(0) clears the field and switches the tip to the set-password text.
                owner.setState(0);
            }
        } else {
            // Unsuccessful replies only toast; the loading dialog is already gone and the state
            // does not change.
            ShadowHookConfig.showToast(resp.getMessage());
        }
    }
}
