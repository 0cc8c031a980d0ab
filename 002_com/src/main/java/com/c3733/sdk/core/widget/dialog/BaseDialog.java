/*
 * Wraps a lazily created AlertDialog around a fixed view tree: a transparent RelativeLayout root
 * holding a centered FrameLayout, which subclasses fill through addContentView. The first show()
 * creates the dialog, routes cancel and dismiss to the onCancelled and onDismiss hooks, attaches
 * root and sets the window flags. Later calls re-show the same dialog.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.helper.DimenUtils;

@SuppressLint("ResourceAsColor")
public class BaseDialog implements DialogInterface.OnDismissListener {

    protected Context context;
    private Dialog dialog;
    private RelativeLayout root;
    private FrameLayout content;

    public BaseDialog(Context context) {
        this.context = context;
        root = new RelativeLayout(context);
        root.setBackgroundColor(0);
        content = new FrameLayout(context);
        // Content is DimenUtils.scale(620) wide, and its height follows its children.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimenUtils.scale(620), RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(content, params);
    }

    private void showDialog(boolean show) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogCancelListener(this));
            dialog.setOnDismissListener(this);
            // show() runs before setContentView because AlertDialog installs its own layout on
            // first show, which would replace root if root were set earlier.
            dialog.show();
            dialog.setContentView(root, new RelativeLayout.LayoutParams(
                    DimenUtils.scale(620), RelativeLayout.LayoutParams.WRAP_CONTENT));

            // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it has no text fields of its own.
            // Clearing it lets input views inside content raise the soft keyboard, and ADJUST_PAN
            // shifts the window so the focused field stays visible.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setDimAmount(0.4f);
        } else {
            // Only the keyboard settings are repeated; root, fullscreen, gravity and dim stay on
            // the existing window.
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    public void onCancelled() {

    }

    public final void addContentView(View view, FrameLayout.LayoutParams params) {
        content.addView(view, params);
    }

    public void dismiss() {
        // Does nothing before the first show(), while no dialog exists.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void show() {
        showDialog(true);
    }
}
