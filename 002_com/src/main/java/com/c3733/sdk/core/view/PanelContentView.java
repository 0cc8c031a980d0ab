package com.c3733.sdk.core.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The content area of a sliding panel; setSlideFraction moves it down by that many pixels.
 */
public class PanelContentView extends FrameLayout {

    public PanelContentView(Context context) {
        super(context);
    }

    public void setSlideFraction(float offset) {
        setTranslationY(offset);
    }
}
