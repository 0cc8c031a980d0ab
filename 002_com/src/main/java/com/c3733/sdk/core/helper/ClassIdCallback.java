/*
 * Handles the server's reply to a class-id request, and in either case it opens action page 1000
 * for the stored extra id. On success, the returned classId is saved in DataManager and used as
 * the page's category. On failure, the page opens without one.
 */
package com.c3733.sdk.core.helper;

import android.content.Context;

import com.c3733.sdk.core.bean.ActionEntity;
import com.c3733.sdk.core.bean.DataManager;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class ClassIdCallback extends ApiCallback {

    private String extraId;
    private Context context;

    ClassIdCallback(String extraId, Context context) {
        this.extraId = extraId;
        this.context = context;
    }

    @Override
    public final void onFailure(int code, String message) {
        super.onFailure(code, message);
        Navigator.openPageWithExtra(context, 1000, false, "", extraId);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // This may be null if the response has no "classId". That value is then stored and passed
        // on unchanged.
        String classId = response.getString("classId");
        DataManager.getInstance().classId = classId;
        ActionEntity actionInfo = new ActionEntity(1000, "");
        actionInfo.extraId = extraId;
        actionInfo.cateId = classId;
        actionInfo.needLogin = false;
        Navigator.openAction(context, actionInfo, true);
    }
}
