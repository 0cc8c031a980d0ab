package com.c3733.sdk.core.helper;

import android.app.Activity;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.bean.TipConfig;
import com.c3733.sdk.core.ui.floatview.FloatWidgetManager;

/**
 * When the tip bubble beside the floating ball may show: tips switched on and asked by the config,
 * not clicked away yet, and not right after a dialog (suppressed once).
 */
public class FloatPolicy {

    private static final FloatPolicy instance = new FloatPolicy();

    private Activity activity;
    private boolean bubbleSuppressed;
    private boolean bubbleClicked;

    public static FloatPolicy getInstance() {
        return instance;
    }

    public void attach(FloatWidgetManager manager, Activity activity) {
        this.activity = activity;
        FloatRegistry.getInstance().floatManager = manager;
    }

    public void release() {
        activity = null;
        FloatRegistry.getInstance().floatManager = null;
    }

    public boolean isBubbleEnabled() {
        return AuthState.isTipEnabled() && TipConfig.getInstance().isCouponTipEnabled();
    }

    public boolean isBubbleSuppressed() {
        return bubbleSuppressed;
    }

    public void setBubbleSuppressed(boolean suppressed) {
        bubbleSuppressed = suppressed;
    }

    public boolean isBubbleClicked() {
        return bubbleClicked;
    }

    public void setBubbleClicked(boolean clicked) {
        bubbleClicked = clicked;
    }
}
