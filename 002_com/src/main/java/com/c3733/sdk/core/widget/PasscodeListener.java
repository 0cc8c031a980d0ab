package com.c3733.sdk.core.widget;

/**
 * Called after every text change, with whether the length has reached digitCount.
 */
public interface PasscodeListener {
    /**
     * 状态改变
     * @param isFilled 是否占满
     */
    void onFilledChanged(boolean isFilled);
}
