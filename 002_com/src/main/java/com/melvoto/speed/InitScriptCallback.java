package com.melvoto.speed;

import android.webkit.ValueCallback;

/**
 * Ignores the script's result; owner is stored but never read.
 */
final class InitScriptCallback implements ValueCallback {
    private WebSpeedInjector owner;

    InitScriptCallback(WebSpeedInjector wrapped) {
        owner = wrapped;
    }

    @Override
    public final void onReceiveValue(Object o) {
    }
}
