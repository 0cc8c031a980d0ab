/*
 * Handles the init request's reply and checks for a required update before initialization
 * continues. A failed request is retried once on another host. After that the error goes to next,
 * or to CoreApi and SDKUtil when next is null. On success it stores push URLs, then either shows
 * an update dialog for update_rule 1 or 2 or hands the response to AccountApi.handleInit. Code
 * -100 shows a separate dialog driven by ForceUpdateListener, and other codes or exceptions end as
 * init failures.
 */
package com.c3733.sdk.core.net;

import android.util.Log;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.utils.SDKUtil;

import org.json.JSONArray;

final class UpdateCheckCallback extends ApiCallback {
    final ApiCallback next;

    UpdateCheckCallback(ApiCallback next) {
        this.next = next;
    }

    @Override
    public final void onFailure(int code, String msg) {
        // retryCount is a static counter on AccountApi and is pre-incremented: starting from 0,
        // the first failure gives 1 and retries, the second gives 2 and reports the error. Nothing
        // here resets it.
        if (++AccountApi.retryCount < 2) {
            AppConfig.getInstance().switchHost();
            AccountApi.requestInit(next);
        } else if (next != null) {
            next.onFailure(code, msg);
        } else {
            CoreApi coreApi = CoreApi.getCoreApi();
            if (coreApi != null) {
                coreApi.initFailure();
            }
            SDKUtil.initFailure(msg);
        }
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        try {
            // 先检查版本
            if (response.isSuccess()) {
                int updateRule = response.getInt("update_rule");
                JSONArray androidPushUrl = response.getJSONArray("android_push_url");
                if (androidPushUrl != null) {
                    // Push URLs are cached as the array's JSON text, and only when the field is
                    // present.
                    CacheStore.getInstance().setPushUrls(androidPushUrl.toString());
                }
                String game_is_news = "" + response.get("game_is_news");
                Log.e("game_is_news", game_is_news);
                // With rule 1 the second button exits the game; with rule 2 it reads Later and
                // lets init continue, as UpdateDialogListener handles it. Any other value skips
                // the dialog.
                if (updateRule == 1 || updateRule == 2) {
                    // 需要更新
                    final String packageName = response.getString("game_id");
                    final ConfirmDialog dialog = new ConfirmDialog(GameSDK.defaultSDK().getActivityContext());
                    // Dismissal is left to the listener, which in embedded mode keeps the dialog
                    // open while updating, or when exiting under rule 1.
                    dialog.setDismissOnClick(false);
                    String title = CacheStore.getInstance().isEmbedded() ? LocaleStrings.updateGame : LocaleStrings.goDownload;
                    // Both branches yield the exit-game text, so the second button reads the same
                    // in either mode.
                    String singleOkText = CacheStore.getInstance().isEmbedded() ? LocaleStrings.exitGame : LocaleStrings.exitGame;
                    dialog.showDialog(LocaleStrings.kindReminder, response.getMessage(), title,
                            updateRule == 1 ? singleOkText : LocaleStrings.later,
                            false, new UpdateDialogListener(this, packageName, dialog, updateRule, response));

                } else {
                    AccountApi.handleInit(response, next);
                }
            } else if (response.getCode() == -100) {
                // force decides in ForceUpdateListener whether cancelling exits the game or lets
                // init continue.
                final boolean force = response.getBoolean("force", true);
                final String packageName = response.getString("game_id");
                final ConfirmDialog dialog = new ConfirmDialog(GameSDK.defaultSDK().getActivityContext());
                dialog.setDismissOnClick(false);
                dialog.showDialog(LocaleStrings.kindReminder, response.getMessage(), LocaleStrings.updateGame, LocaleStrings.later, false, new ForceUpdateListener(this, packageName, dialog, force, response));
            } else if (next != null) {
                next.onFailure(response.getCode(), response.getMessage());
            } else {
                CoreApi coreApi = CoreApi.getCoreApi();
                if (coreApi != null) {
                    coreApi.initFailure();
                }
                SDKUtil.initFailure(response.getMessage());
            }
        } catch (Exception e) {
            // This also catches exceptions thrown by handleInit, which are reported with the
            // generic init-failed text.
            Logger.error(e);
            if (next != null) {
                next.onFailure(-1, LocaleStrings.initFailedText);
            } else {
                CoreApi coreApi = CoreApi.getCoreApi();
                if (coreApi != null) {
                    coreApi.initFailure();
                }
                SDKUtil.initFailure(LocaleStrings.initFailedText);
            }
        }
    }
}
