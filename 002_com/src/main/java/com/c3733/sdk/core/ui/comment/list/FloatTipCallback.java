/*
 * Confirm handler for the dialog FloatTipClickListener shows. Confirming opens AuthState's
 * jumpTarget through Navigator with the value 1; cancelling does nothing.
 */
package com.c3733.sdk.core.ui.comment.list;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmListener;

final class FloatTipCallback implements ConfirmListener {
    private FloatTipClickListener parent;

    FloatTipCallback(FloatTipClickListener listener) {
        parent = listener;
    }

    @Override
    public final void onConfirm() {
        Navigator.open(parent.owner.getContext(), AuthState.getInstance().jumpTarget, 1);
    }

    @Override
    public final void onCancel() {
    }
}
