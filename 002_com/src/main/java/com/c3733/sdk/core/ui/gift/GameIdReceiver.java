/*
 * Triggers a reload through the supplied callback when a broadcast carries a "game_id" extra that
 * is non-empty and equal to the game id held by AuthState; other broadcasts are ignored.
 */
package com.c3733.sdk.core.ui.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.c3733.sdk.core.AuthState;

final class GameIdReceiver extends BroadcastReceiver {
    private final ReloadCallback callback;

    public GameIdReceiver(ReloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String gameId = intent.getStringExtra("game_id");
        if (!TextUtils.isEmpty(gameId) && gameId.equals(AuthState.getInstance().gameId) && callback != null) {
            callback.onReload();
        }
    }
}
