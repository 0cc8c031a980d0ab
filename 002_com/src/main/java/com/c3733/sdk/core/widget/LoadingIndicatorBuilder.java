package com.c3733.sdk.core.widget;

import android.widget.TextView;

/**
 * Builds a LoadingIndicator on a text view; the spinner is as tall as the view's text.
 */
public final class LoadingIndicatorBuilder {

    private TextView target;

    public LoadingIndicatorBuilder setTarget(TextView target) {
        this.target = target;
        return this;
    }

    public LoadingIndicator build() {
        return new LoadingIndicator(target, (int) Math.max(1, target.getTextSize()));
    }
}
