package com.melvoto.speed;

import android.webkit.ValueCallback;

/**
 * Ignores the setSpeed call's result; owner is stored but never read.
 */
final class SetSpeedScriptCallback implements ValueCallback {
    private WebSpeedInjector owner;

    SetSpeedScriptCallback(WebSpeedInjector wrapped) {
        owner = wrapped;
    }

    @Override
    public final void onReceiveValue(Object o) {
    }
}
