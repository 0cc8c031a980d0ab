/*
 * Ends the app once the logout request answers. On success and on failure alike, ApiCallback's own
 * handling runs first, then the activity finishes and the current process is killed.
 */
package com.c3733.sdk.core.widget.dialog;

import android.app.Activity;
import android.os.Process;

import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class ExitCallback extends ApiCallback {
    private ExitDialog owner;
    private Activity activity;

    ExitCallback(ExitDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onFailure(int errCode, String errMsg) {
        super.onFailure(errCode, errMsg);
        activity.finish();
        Process.killProcess(Process.myPid());
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
