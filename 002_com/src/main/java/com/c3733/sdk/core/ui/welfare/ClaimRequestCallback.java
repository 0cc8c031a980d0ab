/*
 * Finishes a claim that TaskClickListener started with receiveTaskReward. Both outcomes dismiss
 * the loading dialog. A failure passes the message to f. A success response marks the task
 * finished (isFinish 2) and refreshes the list through the row's adapter.
 */
package com.c3733.sdk.core.ui.welfare;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class ClaimRequestCallback extends ApiCallback {
    private TaskItemView adapter;
    private MissionItem task;

    ClaimRequestCallback(TaskItemView adapter, MissionItem task) {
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
        // A response that reaches onSuccess but is not a success only dismisses the dialog, and
        // the button stays claimable.
        if (response.isSuccess()) {
            task.isFinish = 2;
            adapter.adapter.notifyDataSetChanged();
        }
    }
}
