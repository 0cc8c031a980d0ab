/*
 * Scales the icon's container from 0 to 1 on both axes over 300 ms; show() posts it so it runs
 * after the view becomes visible.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.view.animation.Animation;

import com.c3733.sdk.core.helper.MissionItem;

final class ShowFadeRunnable implements Runnable {
    private FloatIconView owner;

    ShowFadeRunnable(FloatIconView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Animation anim = MissionItem.scaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 300L,
                false, 0, 1);
        this.owner.container.startAnimation(anim);
    }
}
