/*
 * Shows download progress in a non-cancelable CutoutDialog and updates it from ProgressListener
 * callbacks. initViews builds a white rounded card holding a status line, a rounded panel with the
 * progress bar under an icon, name and size text, a divider, an action text, and a close icon
 * hidden until failure. The callbacks compute what they can on the calling thread and post the
 * view changes. Completion starts the APK install and posts closing of this dialog and of the
 * FloatDownloadController. release drops the dialog so the next showDialog builds a new one.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.FormatUtil;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.Orientation;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.view.layout.RoundedLayout;
import com.c3733.sdk.core.ui.floatview.download.FloatDownloadController;
import com.c3733.sdk.core.ui.floatview.download.ProgressListener;

/**
 * 下载进度提示框
 */
@SuppressLint("ResourceAsColor")
public final class DownloadProgressView extends BaseView2 implements ProgressListener {

    /**
     * Views are created in initViews; the posted callbacks check each one for null before touching
     * it.
     */
    TextView statusText;

    ProgressBar progressBar;

    ImageView closeIcon;

    TextView sizeText;

    TextView actionText;

    private Dialog loadingDialog;
    /**
     * Kept so release can drop it; it reaches actionText only through setActionListener.
     */
    private OnClickListener clickListener;

    public DownloadProgressView(Context context) {
        super(context);
    }

    @Override
    public final void onProgress(final int progress, final long total, final long current) {
        String separator = "/";
        // Sizes are formatted on the calling thread and joined as current, a slash, then total;
        // only the finished string goes to the UI thread.
        final String size = FormatUtil.formatSize(current, "#.0");
        final String sum = FormatUtil.formatSize(total, "#.0");
        final String text = new StringBuilder(size)
                .append(separator).append(sum).toString();
        // View.post runs the block on the UI thread; before attachment it is held until the view
        // is attached.
        post(new Runnable() {
            @Override
            public void run() {
                if (null != statusText) statusText.setText(LocaleStrings.downloadingWait);
                if (null != closeIcon) closeIcon.setVisibility(GONE);
                if (null != progressBar) {
                    // A fresh green drawable is set on every update, which also replaces the red
                    // one left by onFailed if progress resumes.
                    LayerDrawable drawable = PrizeCard.progressDrawable(0xfff7f8fa, 0xffd5f7e7,
                            0f, Orientation.HORIZONTAL);
                    progressBar.setProgressDrawable(drawable);
                    progressBar.setProgress(progress);
                }
                if (null != sizeText) {
                    sizeText.setTextColor(0xff2bbe88);
                    sizeText.setText(text);
                }
                if (null != actionText) {
                    actionText.setTextColor(0xff60666c);
                    actionText.setText(LocaleStrings.minimizeDownload);
                }
            }
        });
    }

    @Override
    protected final void initListeners() {
        closeIcon.setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected final void initViews(Context parent) {
        // Rounded white card background; most sizes in this view pass 750-unit design values
        // through getPixelWith750.
        setBackgroundDrawable(DrawableUtils.createRoundRect(Color.WHITE, getPixelWith750(16)));

        final LinearLayout contentView = new LinearLayout(parent);
        // The hashCode id lets the close icon align its top and right edges to this layout through
        // RelativeLayout rules.
        contentView.setId(contentView.hashCode());
        contentView.setOrientation(LinearLayout.VERTICAL);
        // super.addView adds straight to this view; contentView stacks the status text, panel,
        // divider and action text vertically.
        super.addView(contentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        statusText = PrizeCard.createGravityTextView(parent, LocaleStrings.downloadingWait, 0xff191b1f,
                Gravity.START, true, getPixelWith750(32));
        RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp0.topMargin = getPixelWith750(58);
        lp0.leftMargin = getPixelWith750(48);
        contentView.addView(statusText, lp0);

        RoundedLayout face = new RoundedLayout(parent);
        face.setCornerRadius(8f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(128));
        layoutParams.topMargin = getPixelWith750(42);
        layoutParams.leftMargin = getPixelWith750(50);
        layoutParams.rightMargin = getPixelWith750(50);
        contentView.addView(face, layoutParams);

        // The bar fills the whole panel. The icon, name and size text are added after it, so they
        // are drawn over the bar.
        progressBar = PrizeCard.createProgressBar(parent, 0xfff7f8fa, 0xffd5f7e7, 0f, Orientation.HORIZONTAL);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp3.addRule(RelativeLayout.CENTER_IN_PARENT);
        face.addView(progressBar, lp3);

        ImageView iconView = PrizeCard.createScaledImageView(parent, "ic_3733_launcher");
        // Given an id so the name and size texts can sit right of it and align to its top and
        // bottom edges.
        iconView.setId(iconView.hashCode());
        int dp10 = getPixelWith750(88);
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(dp10, dp10);
        lp5.leftMargin = getPixelWith750(20);
        lp5.addRule(RelativeLayout.CENTER_VERTICAL);
        face.addView(iconView, lp5);

        TextView tv1 = PrizeCard.createGravityTextView(parent, LocaleStrings.gameBoxName, 0xff666666,
                Gravity.START, true, getPixelWith750(28));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = getPixelWith750(16);
        lp.rightMargin = getPixelWith750(16);
        lp.topMargin = getPixelWith750(6);
        lp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        lp.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
        face.addView(tv1, lp);

        // Starts empty; onProgress fills it with the size text.
        sizeText = PrizeCard.createGravityTextView(parent, "", 0xff2bbe88, Gravity.START, false, getPixelWith750(22));
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.leftMargin = getPixelWith750(16);
        lp2.rightMargin = getPixelWith750(16);
        lp2.bottomMargin = getPixelWith750(6);
        lp2.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        lp2.addRule(RelativeLayout.ALIGN_BOTTOM, iconView.getId());
        face.addView(sizeText, lp2);

        View divider = new View(parent);
        divider.setBackgroundColor(0xfff4f5f6);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(2));
        lp4.topMargin = getPixelWith750(36);
        contentView.addView(divider, lp4);

        actionText = PrizeCard.createGravityTextView(parent, LocaleStrings.minimizeDownload, 0xff60666c,
                Gravity.CENTER, true, getPixelWith750(30));
        actionText.setPadding(0, getPixelWith750(32), 0, getPixelWith750(32));
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.addView(actionText, lp1);

        closeIcon = PrizeCard.createScaledImageView(parent, "icon_close");
        // 92 design units square with 32 of padding on each side, leaving a 28-unit icon inside a
        // larger touch area.
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(getPixelWith750(92), getPixelWith750(92));
        lp6.addRule(RelativeLayout.ALIGN_TOP, contentView.getId());
        lp6.addRule(RelativeLayout.ALIGN_RIGHT, contentView.getId());
        int paddingRL = getPixelWith750(32);
        closeIcon.setPadding(paddingRL, paddingRL, paddingRL, paddingRL);
        // Added to this view after contentView, so it is drawn over the card's top-right corner.
        super.addView(closeIcon, lp6);

        //下载中不显示关闭按钮
        closeIcon.setVisibility(View.GONE);
    }

    @Override
    protected final void initData(Context context) {

    }

    /**
     * The listener is applied at once only if actionText already exists. The same listener serves
     * both minimize and redownload, since onFailed only changes the text.
     */
    public final void setActionListener(OnClickListener listener) {
        clickListener = listener;
        if (actionText != null){
            actionText.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onComplete(String apkPath) {
        String filePath = apkPath;
        // The install starts on the calling thread; only closing the dialogs is posted to the UI
        // thread.
        AppUtils.installApk(this.getContext(), filePath);
        //关闭进度提示窗口
        post(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                FloatDownloadController.getInstance().dismiss();
            }
        });
    }

    @Override
    public final void onFailed() { //下载失败
        //显示错误
        post(new Runnable() {
            @Override
            public void run() {

                // Failure shows the close icon, sets red drawable and text colors, and switches
                // the action text to redownload. The bar's progress value stays where it stopped.
                if (null != statusText) statusText.setText(LocaleStrings.downloadFailed);
                if (null != closeIcon) closeIcon.setVisibility(VISIBLE);
                if (null != progressBar) {
                    LayerDrawable drawable = PrizeCard.progressDrawable(0xfff7f8fa, 0xffffe7e7,
                            0f, Orientation.HORIZONTAL);
                    progressBar.setProgressDrawable(drawable);
                }
                if (null != sizeText) {
                    sizeText.setTextColor(0xfff34b3f);
                }
                if (null != actionText) {
                    actionText.setTextColor(0xfff34b3f);
                    actionText.setText(LocaleStrings.redownload);
                }
            }
        });
    }

    public final void showDialog() {
        if(loadingDialog == null) {
            // Built once and closed neither by the back key nor by an outside touch. It closes
            // only through dismissDialog, release, completion or the close icon.
            loadingDialog = new CutoutDialog(getContext());
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getPixelWith750(600), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Set after show() so the layout AlertDialog installs on its first show does not
            // replace it; the width is 600 design units.
            loadingDialog.setContentView(this, lp);
            loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Later calls re-show the same dialog with its existing content.
            loadingDialog.show();
        }
    }

    public final void release() {
        dismissDialog();
        // Clearing the reference makes the next showDialog build a new CutoutDialog.
        loadingDialog = null;
        clickListener = null;
    }

    public final void dismissDialog() { //关闭下载对话框
        // Dialog.dismiss does nothing when the dialog is not showing, so no isShowing check is
        // made here.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void onClick(View v) {
        // Only the close icon is handled here; action text clicks go to the listener given to
        // setActionListener.
        if (closeIcon == v) { //关闭点击
            //关闭
            dismissDialog();
            // The floating download controller is dismissed too, so closing after a failure hides
            // both.
            FloatDownloadController.getInstance().dismiss();
        }
    }
}
