/*
 * Callbacks from PhoneBindView: onBound after a successful bind, and onShow when the user cancels.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import com.c3733.sdk.core.widget.dialog.BaseDialog;

public interface BindListener {
    void onBound();

    void onShow(BaseDialog dialog);
}
