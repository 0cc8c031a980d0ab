/*
 * TimerTask that flips PasscodeView's cursor visibility on each tick and requests a redraw.
 */
package com.c3733.sdk.core.widget;

import java.util.TimerTask;

final class CursorBlinkTask extends TimerTask {
    private PasscodeView owner;

    CursorBlinkTask(PasscodeView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.cursorVisible = !owner.cursorVisible;
        // run executes on the Timer thread, so postInvalidate is used because invalidate must be
        // called from the UI thread.
        owner.postInvalidate(); // 刷新闪烁
    }
}
