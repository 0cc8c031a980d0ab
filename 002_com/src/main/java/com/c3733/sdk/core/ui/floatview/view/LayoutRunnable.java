/*
 * Posted by refreshState: after layout it records the width as viewWidth, then re-snaps from the
 * view's current x and y.
 */
package com.c3733.sdk.core.ui.floatview.view;

final class LayoutRunnable implements Runnable
{
    private FloatSpeedView view;

    LayoutRunnable(FloatSpeedView view)
    {
        this.view = view;
    }

    @Override
    public final void run()
    {
        view.viewWidth = view.getWidth();
        view.snapToEdge((int) view.getX(), (int) view.getY());
    }
}
