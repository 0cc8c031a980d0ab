package com.c3733.sdk.core.widget;

/**
 * Told the width of a ProgressContainer once it has been laid out.
 */
public interface ProgressListener {

    void onMeasured(int width);
}
