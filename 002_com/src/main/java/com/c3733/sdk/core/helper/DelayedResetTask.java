package com.c3733.sdk.core.helper;

import com.c3733.sdk.core.support.v4.e.p;

/**
 * 投递到视图上执行的重置任务。
 */
final class DelayedResetTask implements Runnable {

    private p target;

    DelayedResetTask(p focused) {
        target = focused;
    }

    @Override
    public final void run() {
        if (target != null) {
            target.a(false);
            target.a(false, 0, DisplayUtils.dpToPx(24.0F));
        }
    }
}
