/*
 * Handles the reply to a request for a generated user name. It fills the register view's name
 * field, or shows an error toast on failure or rejection.
 */
package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;

final class FetchNameCallback extends ApiCallback {
    private RegisterView view;

    FetchNameCallback(RegisterView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onFailure(int code, String message) {
        view.showError(message);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        if (response.isSuccess()) {
            try {
                // A missing or unreadable "a" field falls into the catch below and shows the
                // generic data error instead of a name.
                String name = response.getString("a");
                view.nameInput.setText(name);
            } catch (Exception e) {
                Logger.error(e);
                view.showError(LocaleStrings.dataError);
            }
        } else {
            view.showError(response.getMessage());
        }

    }
}
