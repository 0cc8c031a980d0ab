/*
 * Hands each successful API response to the shared ConfigManager instance's load method.
 */
package com.c3733.sdk.core.net;

import com.c3733.sdk.core.bean.ConfigManager;

final class ConfigLoadCallback extends ApiCallback {
    @Override
    public final void onSuccess(ApiResponse response) {
        ConfigManager.getInstance().load(response);
    }
}
