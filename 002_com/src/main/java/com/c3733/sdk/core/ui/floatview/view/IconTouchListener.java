/*
 * Forwards icon touches to FloatSpeedView.onTouchEvent so the icon drags too; because that
 * consumes them, the icon's click comes only from performClick.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 图标触摸监听器
 */
final class IconTouchListener implements View.OnTouchListener
{
    private FloatSpeedView view;

    IconTouchListener(FloatSpeedView view)
    {
        this.view = view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        return view.onTouchEvent(event);
    }
}
