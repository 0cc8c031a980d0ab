/*
 * Shows a server announcement from a successful response whose fields a, b and c hold its id,
 * title and content. Failures are ignored, and errors while reading the fields are only logged.
 */
package com.c3733.sdk.core.net;

import android.content.Context;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.NoticeInfo;
import com.c3733.sdk.core.ui.popup.TipDialog;

final class ServerNoticeCallback extends ApiCallback {
    private Context context;

    ServerNoticeCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onFailure(int code, String msg) {

    }

    @Override
    public final void onSuccess(ApiResponse response) {
        if (response.isSuccess()) {
            try {
                NoticeInfo bean = new NoticeInfo();
                bean.id = response.getInt("a");
                bean.title = response.getString("b");
                bean.content = response.getString("c");

                long id = bean.id;
                int readId = AuthState.getReadNoticeId();
                // A stored read id of 0 counts as nothing read; the dialog is skipped only when
                // the stored id is non-zero and equals this id, so a notice with id 0 is always
                // shown.
                boolean read = readId != 0 && readId == id;
                if (!read) {
                    new TipDialog(context).setContent(bean.title, bean.content, "").show();
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }
}
