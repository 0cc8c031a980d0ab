/*
 * Turns a sign-in API response into PrizeCard entries and hands them to the SignInView. On a
 * failed response it passes the server message to ShadowHookConfig.showToast instead.
 */
package com.c3733.sdk.core.ui.gift;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.ui.PrizeCard;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

/**
 * 签到数据回调
 */
final class SignInDataCallback extends ApiCallback {
    private SignInView panel;

    SignInDataCallback(SignInView panel) {
        this.panel = panel;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        // This runs before the success check, so the loading dialog closes on both outcomes.
        LoadingDialog.dismiss();
        if (response.isSuccess()) {
            List<PrizeCard> rewards = new LinkedList<>();
            JSONArray prizeInfo = response.getJSONArray("prize_info");
            // When prize_info is absent, setSignInDays is never called and the panel keeps the
            // days it already had.
            if (prizeInfo != null) {
                for (int i = 0, length = prizeInfo.length(); i < length; i++) {
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the array. An empty array still passes an empty list.
                    if (prizeInfo.optJSONObject(i) != null) {
                        rewards.add(new PrizeCard(prizeInfo.optJSONObject(i)));
                    }
                }
                panel.setSignInDays(rewards);
            }
        } else {
            ShadowHookConfig.showToast(response.getMessage());
        }
    }
}
