/*
 * Keeps one spinner dialog in a static field and shows or dismisses it on the main thread from any
 * thread, optionally after a delay. It uses the Activity the SDK reports or one passed in. Every
 * show variant ends in open. open and dismiss share a generation counter, so each scheduled show
 * carries a ticket and runs only if no later show or dismiss has come. The agreement methods build
 * a plain AlertDialog and call their callback only when the user taps agree.
 */
package com.c3733.sdk.core.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.callback.ConfirmListener;
import com.c3733.sdk.core.helper.callback.ItemCallback;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.util.callback.SelectCallback;

/**
 * Static front of the loading spinner (widget.dialog.LoadingDialog): one spinner for the current
 * Activity, shown and dismissed from anywhere. Also asks the user to accept the agreement before a
 * login or registration goes on.
 */
public final class LoadingDialog {

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread posted them.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The spinner last created; it is replaced when a show targets another context.
     */
    private static com.c3733.sdk.core.widget.dialog.LoadingDialog dialog;

    /** Bumped by every show and dismiss, so a delayed show is dropped once dismissed. */
    private static int generation;

    private LoadingDialog() {
    }

    private static Context currentActivity() {
        return GameSDK.defaultSDK().getActivityContext();
    }

    public static void show() {
        show(currentActivity());
    }

    public static void show(Context context) {
        show(context, (String) null);
    }

    public static void show(Context context, String message) {
        open(context, message, false, 0);
    }

    /** Shows the spinner only if nothing dismisses it within the delay. */
    public static void show(Context context, long delayMillis) {
        open(context, null, false, delayMillis);
    }

    public static void show(String message, boolean cancelable) {
        open(currentActivity(), message, cancelable, 0);
    }

    public static void showDelayed(Context context, int delayMillis) {
        show(context, (long) delayMillis);
    }

    public static void showWithMessage(Context context, String message) {
        show(context, message);
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void showLoading() {
        show();
    }

    public static void showLoading(Context context, String message) {
        show(context, message);
    }

    public static void showProgress() {
        show();
    }

    public static void hideLoading() {
        dismiss();
    }

    public static void dismiss() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Bumping first also cancels a show still waiting in the handler, even when
                // nothing is on screen yet.
                generation++;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private static void open(final Context context, final String message, final boolean cancelable,
                             long delayMillis) {
        // A dialog needs an Activity window, so any other context quietly shows nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        // An array, so the anonymous task can read a ticket that is assigned later on the main
        // thread.
        final int[] ticket = new int[1];
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Example: show(ctx, 500) takes ticket 5. A dismiss after 200 ms makes the
                // generation 6, so at 500 ms 5 != 6 and the spinner is skipped.
                if (ticket[0] != generation || ((Activity) context).isFinishing()) {
                    return;
                }
                // The dialog is reused for the same Activity. For another Activity the old dialog
                // is closed before a new one is made.
                if (dialog == null || dialog.getContext() != context) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = new com.c3733.sdk.core.widget.dialog.LoadingDialog(context);
                }
                dialog.setMessage(message == null ? LocaleStrings.loading : message);
                dialog.setCancelable(cancelable);
                dialog.show();
            }
        };
        // Ticket and task run at once only on the main thread with no delay. Otherwise the ticket
        // is set through runOnMain before the task is posted. From another thread the ticket post
        // is queued ahead of the task on the same handler, so the task sees its ticket set.
        if (Looper.myLooper() == Looper.getMainLooper() && delayMillis <= 0) {
            ticket[0] = ++generation;
            task.run();
        } else {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    ticket[0] = ++generation;
                }
            });
            HANDLER.postDelayed(task, Math.max(0, delayMillis));
        }
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    /** Asks to accept the agreement; accepting hands on to the listener. */
    public static void showAgreementPrompt(final ConfirmListener listener) {
        askAgreement(new Runnable() {
            @Override
            public void run() {
                listener.onConfirmed();
            }
        });
    }

    public static void showAgreementTip(final SelectCallback callback) {
        askAgreement(new Runnable() {
            @Override
            public void run() {
                callback.onSelected();
            }
        });
    }

    public static void showConfirm(final ItemCallback callback) {
        askAgreement(new Runnable() {
            @Override
            public void run() {
                callback.onConfirm();
            }
        });
    }

    private static void askAgreement(final Runnable onAgree) {
        Context context = currentActivity();
        // With no usable Activity the prompt is skipped and the callback is never called.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Cancel only closes the prompt and reports nothing; the callback runs only from the agree
        // button.
        new AlertDialog.Builder(context)
                .setMessage(LocaleStrings.agreeToTermsFirst)
                .setNegativeButton(LocaleStrings.cancel, null)
                .setPositiveButton(LocaleStrings.agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onAgree.run();
                    }
                })
                .show();
    }
}
