/*
 * Finishes a level reward claim that TaskClickListener started with receiveLevelReward. Both
 * outcomes dismiss the loading dialog, and a failure passes the message to f. On success the item
 * is marked shown, so the refreshed row draws a done button.
 */
package com.c3733.sdk.core.ui.welfare;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class SignRequestCallback extends ApiCallback {
    private TaskItemView adapter;
    private MissionItem task;

    SignRequestCallback(TaskItemView adapter, MissionItem task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public final void onFailure(int statusCode, String message) {
        LoadingDialog.dismiss();
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        // If isSuccess is false, the item stays unshown and the claim button remains.
        if (response.isSuccess()) {
            task.setShown(true);
            adapter.adapter.notifyDataSetChanged();
        }
    }
}
