/*
 * Shows a SplashView as the content of a DialogWrapper. show posts a SplashDismissTask on the
 * view, and three seconds later that task dismisses the dialog and calls the optional
 * OnFinishListener. The dialog and listener fields are package-visible so that the task can reach
 * them. A listener set any time before the delay ends is still called.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.widget.dialog.DialogWrapper;

@SuppressLint("ResourceAsColor")
public final class SplashScreen {
    private final RelativeLayout splashView;
    final DialogWrapper dialog;

    OnFinishListener listener;

    public SplashScreen(Context context) {
        dialog = new DialogWrapper(context, false);

        splashView = new SplashView(context);
        splashView.setBackgroundDrawable(ResourceUtil.getDrawable("splash_logo_bg"));
    }

    public final SplashScreen setListener(OnFinishListener listener) {
        this.listener = listener;
        return this;
    }

    public final void show() {
        dialog.setContentView(splashView);
        // 延迟3秒，然后消失
        splashView.postDelayed(new SplashDismissTask(this), 3 * 1000);
    }
}
