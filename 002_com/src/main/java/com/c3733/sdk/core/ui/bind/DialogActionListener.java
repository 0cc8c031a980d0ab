/*
 * Button handler for the dialog that VerifyCallback builds for error code -45. Confirm clears the
 * passcode and opens the phone login screen, while cancel dismisses the dialog and clears the
 * entered digits so the user can type again.
 */
package com.c3733.sdk.core.ui.bind;

import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmListener;
import com.c3733.sdk.core.widget.PasscodeView;

final class DialogActionListener implements ConfirmListener {
    private VerifyCallback owner;
    private ConfirmDialog dialog;
    DialogActionListener(VerifyCallback cb, ConfirmDialog dialog) {
        this.owner = cb;
        this.dialog = dialog;
    }
    /**
     * Same steps as VerifyCallback.onConfirm: clear the passcode and open the phone login screen.
     */
    @Override
    public void onConfirm() {
        PasswordInputView pw = owner.owner;
        // Without a host there is nowhere to show the login screen, so nothing happens, not even
        // the reset.
        if (pw.dialogHost != null) {
            PasscodeView k = pw.passwordField;
            if (k != null) {
                k.reset();
            }
            // PasswordSetListener stores the token from the phone login and moves the password
            // view to state 3.
            pw.dialogHost.showAnchoredView(new PhoneLoginView(pw.getContext(), pw, new PasswordSetListener(pw)));
        }
    }

    @Override
    public void onCancel() {
        // The dialog is dismissed explicitly here, and the field is reset after that.
        dialog.dismiss();
        PasswordInputView pv = owner.owner;
        pv.passwordField.reset();
    }
}
