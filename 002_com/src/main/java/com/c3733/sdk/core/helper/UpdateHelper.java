package com.c3733.sdk.core.helper;

import android.content.Context;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;

/**
 * Updates the game in place: opens the game's download link of the init config, so the system
 * fetches and installs the new APK.
 */
public class UpdateHelper {

    public static void start() {
        Context context = GameSDK.defaultSDK().getActivityContext();
        if (context == null) {
            context = GameSDK.defaultSDK().getContext();
        }
        AppUtils.openUriWithError(context, AuthState.getInstance().downloadUrl);
    }
}
