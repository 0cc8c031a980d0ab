/*
 * Wraps another callback for a response that carries session data. On success it refreshes
 * SessionManager from the response data. If the session then has a non-empty notice and AuthState
 * allows one, it marks the notice shown and opens a tip dialog with it. The response and any
 * failure are then passed to next unchanged.
 */
package com.c3733.sdk.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.popup.TipDialog;

final class NoticeCallback extends ApiCallback {
    private Context context;
    private ApiCallback next;

    NoticeCallback(Context context, ApiCallback next) {
        this.context = context;
        this.next = next;
    }

    @Override
    public final void onFailure(int code, String msg) {
        if (next != null) {
            next.onFailure(code, msg);
        }
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        if (response.isSuccess()) {
            SessionManager.update(response.getData());
            SessionManager bean = SessionManager.getInstance();
            if (bean != null && !TextUtils.isEmpty(bean.notice) && AuthState.shouldShowNotice()) {
                AuthState.markNoticeShown();
                new TipDialog(context).setContent(LocaleStrings.kindReminder, bean.notice, "").show();
            }
        }
        if (next != null) {
            next.onSuccess(response);
        }
    }
}
