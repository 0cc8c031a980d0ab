/*
 * Shows a download prompt that turns into a progress bar while a file is fetched. The flow is
 * driven by the state and progress fields, which DownloadCallback writes and DownloadUiUpdater
 * reads. In state 0 or 4, the right button resolves the url, deletes the target file and starts a
 * FileDownloader request. Each callback event updates the fields and calls refreshViews, which
 * posts a DownloadUiUpdater so the views change on the UI thread. In state 3 the same button
 * closes the dialog, and the left button closes it at any time.
 */
package com.c3733.sdk.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.config.DownloadPaths;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.net.FileDownloader;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.Orientation;
import com.c3733.sdk.core.ui.PrizeCard;

import java.io.File;

public final class DownloadDialog extends BaseView {

    /**
     * These fields are package-private because DownloadCallback and DownloadUiUpdater read and
     * write them directly.
     */
    TextView messageView, leftButton, rightButton, percentView;
    RelativeLayout progressLayout;
    ProgressBar progressBar;
    /**
     * message is fixed when the content is built. sizeText stays empty until the first progress
     * event fills it.
     */
    String message, sizeText;
    // 0: 未开始, 1: 开始下载, 2: 下载中, 3: 下载完成, 4: 下载失败
    int state, progress;

    private Dialog dialog;

    public DownloadDialog(Context context) {
        super(context);
    }

    /**
     * messageView is assigned only in createContentView, so calls made before that do nothing.
     * Each call posts a new runnable that reads the fields when it runs, so rapid updates may show
     * only the latest values.
     */
    final void refreshViews() {
        if (messageView != null) {
            messageView.post(new DownloadUiUpdater(this));
        }
    }

    @Override
    protected void bindListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void createContentView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundDrawable(DrawableUtils.roundRect(Color.WHITE, dp(12)));
        TextView textView = PrizeCard.createGravityTextView(context, LocaleStrings.kindReminder,
                0xFF333333, Gravity.CENTER, true, dp(16));
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dp(30);
        addView(textView, layoutParams);

        // Uses the server-provided downloadTip when it is non-empty, otherwise the localized
        // default message.
        message = TextUtils.isEmpty(AuthState.getInstance().downloadTip) ? LocaleStrings.downloadGameBoxPrompt : AuthState.getInstance().downloadTip;
        messageView = PrizeCard.createPlainTextView(context, message, Color.parseColor("#992F3338"), dp(15));
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Replaces the CENTER_HORIZONTAL gravity set earlier with CENTER for all children of this
        // container.
        setGravity(Gravity.CENTER);
        layoutParams.topMargin = dp(25);
        layoutParams.leftMargin = layoutParams.rightMargin = dp(20);
        addView(messageView, layoutParams);

        LinearLayout buttonsLayout = new LinearLayout(context);
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(40));
        // The row is 40 high with 15 side margins; the buttons and the progress bar all share this
        // row.
        layoutParams.setMargins(dp(15), dp(48), dp(15), dp(20));
        addView(buttonsLayout, layoutParams);
        {
            leftButton = PrizeCard.createTextView(context, LocaleStrings.notDownloadNow, 0xFF7D7D7D, dp(20));
            leftButton.setBackgroundDrawable(DrawableUtils.roundRect(Color.parseColor("#F2F2F2"), dp(20)));
            leftButton.setTextSize(15);
            layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            layoutParams.rightMargin = dp(17);
            buttonsLayout.addView(leftButton, layoutParams);
            rightButton = PrizeCard.createSolidButton(context, dp(20), LocaleStrings.downloadNow, dp(15));
            layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            buttonsLayout.addView(rightButton, layoutParams);

            // 进度
            progressLayout = new RelativeLayout(context);
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = dp(15);
            layoutParams.rightMargin = dp(15);
            buttonsLayout.addView(progressLayout, layoutParams);
            progressLayout.setVisibility(View.GONE);

            progressBar = PrizeCard.createProgressBar(context, 0, Color.parseColor("#1A000000"), dp(20), Orientation.HORIZONTAL);
            progressBar.setBackgroundDrawable(DrawableUtils.rounded(dp(20)));
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            progressLayout.addView(progressBar, layoutParams);

            // Added after the progress bar, so the centred percent text draws on top of the bar.
            percentView = PrizeCard.createGravityTextView(context, "0%",
                    0xFFFFFFFF, Gravity.CENTER, true, dp(14));
            RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            relLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            progressLayout.addView(percentView, relLayoutParams);
        }
        // The first refresh posts a state 0 render, which shows the prompt and both buttons.
        refreshViews();
    }

    /**
     * The dialog is created once. With setCancelable(false) and no key listener, neither back nor
     * an outside touch closes it; only the buttons do.
     */
    public void show() {
        if (dialog == null) {
            dialog = new CutoutDialog(getContext());
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            int width = px(600);
            dialog.setContentView(this, new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 设置window属性
            Window window = dialog.getWindow();
            //全屏设置，隐藏窗口所有装饰
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else
            dialog.show();
    }

    @Override
    protected void onPrepare(Context context) {

    }

    @Override
    public void onClick(View view) {
        if (view == leftButton) {
            dialog.dismiss();
        } else if (view == rightButton) {
            // Only "not started" (0) and "failed" (4) can start a request, so state 4 works as
            // retry. In states 1 and 2 the updater hides this button.
            if (state == 0 || state == 4) {
                Context context = getContext();
                if (state == 1 || state == 2) {
                    return;
                }
                // State is set to 1 before the request begins, so a second click before onStart
                // arrives fails the state check and cannot start another download.
                state = 1;

                String filePath = null;
                // Falls back to DownloadPaths.defaultUrl when no download url was supplied.
                String url = AuthState.getInstance().downloadUrl;
                if (TextUtils.isEmpty(url))
                    url = DownloadPaths.defaultUrl;
                DownloadPaths.ensureDirs();
                filePath = DownloadPaths.getDirPath(context) + DownloadPaths.fileSuffix;
                File file = new File(filePath);
                // Removes any earlier file at this path first. The return value is ignored, so a
                // missing file is not an error.
                file.delete();
                // The callback receives the same path, which it uses to verify the finished file's
                // MD5.
                new FileDownloader().newRequest(filePath, url, new DownloadCallback(this, filePath));
            } else if (state == 3) {
                // In state 3 the button reads "done" and only dismisses the dialog.
                dialog.dismiss();
            }
        }
    }

}
