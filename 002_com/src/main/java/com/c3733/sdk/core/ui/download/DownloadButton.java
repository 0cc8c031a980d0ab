/*
 * Shows a banner image with an overlaid action button, whose label, text colour and background
 * come from the bound BannerInfo, whether the target app is installed and whether the user is
 * logged in. bind stores the banner, picks the image and calls refreshState. onClick chooses
 * between opening the banner action, launching the app, claiming a reward and starting a download.
 * When it starts a download, it posts PollDownloadTask and a 30-second TimeoutTask on the
 * main-thread handler. Those tasks read and clear wasLoggedIn, pollTask and timeoutTask, which are
 * package-private so the tasks can reach them.
 */
package com.c3733.sdk.core.ui.download;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.c3733.sdk.core.bean.BannerInfo;
import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.network.image.ImageLoader;

public final class DownloadButton extends FrameLayout implements View.OnClickListener {

    private ImageView coverImage;
    private TextView actionButton;
    /**
     * Copied from the banner in bind. onClick returns early while it is null or empty, including
     * before any bind.
     */
    private String url;
    private BannerInfo resource;

    // 是否SVIP
    private boolean svip;

    /**
     * The login state captured when a download starts. PollDownloadTask can finish early only when
     * this is false.
     */
    boolean wasLoggedIn = false;
    /**
     * Bound to the main looper, so both tasks, and the refreshState calls they make, run on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while a poll is active, which keeps repeated clicks from posting a second poll and
     * timeout.
     */
    Runnable pollTask;
    Runnable timeoutTask;

    public DownloadButton(Context context) {
        super(context);

        coverImage = new ImageView(getContext());
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        coverImage.setAdjustViewBounds(true);
        llp.setMargins(DimenUtils.toPx(24), DimenUtils.toPx(32), DimenUtils.toPx(24), 0);
        addView(coverImage, llp);

        actionButton = new TextView(getContext());
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextSize(12F);
        // No banner is bound yet, so this first background depends only on whether the app is
        // installed.
        actionButton.setBackgroundDrawable(buildBackground(AppUtils.isApkInstalled()));
        actionButton.setTextColor(Color.WHITE);

        llp = new LayoutParams(DimenUtils.toPx(128), DimenUtils.toPx(64));
        actionButton.setTypeface(null, Typeface.BOLD);
        llp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        llp.setMargins(0, 0, DimenUtils.toPx(44), DimenUtils.toPx(28));
        addView(actionButton, llp);

        setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    /**
     * With no banner: white if installed, else green, radius 40. With a banner: white when
     * installed or logged in, else brown gradient for svip, green when isReward is not 1, and
     * white when it is 1.
     */
    private Drawable buildBackground(boolean apkInstalled) {
        GradientDrawable ret = new GradientDrawable();
        int color;
        if (resource == null) {
            if (apkInstalled) {
                color = 0xffffffff;
            } else {
                color = 0xFF1CCE94;
            }
            ret.setColor(color);
            ret.setCornerRadius(DimenUtils.toPxF(40F));
        } else {
            boolean loggedIn = Navigator.isLoggedIn();
            if (apkInstalled || loggedIn) {
                color = Color.WHITE;
                ret.setColor(color);
            } else {
                if (svip) {
                    // setColors and setOrientation need API 16. Below that, the svip case gets no
                    // fill.
                    if (Build.VERSION.SDK_INT >= 16) {
                        ret.setColors(new int[]{0xFF572D0E, 0xFF7E5335});
                        ret.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                    }
                } else if (resource.isReward != 1) {
                    ret.setColor(0xFF1CCE94);
                } else {
                    color = Color.WHITE;
                    ret.setColor(color);
                }
            }
            // svip buttons get radius 200 and all others 40, converted through toPxF.
            ret.setCornerRadius(DimenUtils.toPxF(svip ? 200F : 40F));
        }
        return ret;
    }

    /**
     * Does nothing until bind has stored a banner. Install and login state are read fresh on each
     * call. Example: non-svip, isReward 0, not logged in, app installed gives "已下载" in grey.
     */
    public final void refreshState() {
        if (resource != null) {
            boolean apkInstalled = AppUtils.isApkInstalled();
            boolean loggedIn = Navigator.isLoggedIn();

            String status;
            int textColor;

            int isReward = resource.isReward;

            if (svip) {
                if (apkInstalled || loggedIn) {
                    status = "已下载";
                    textColor = 0xFFC1C1C1;
                } else {
                    status = "立即下载";
                    textColor = Color.WHITE;
                }
            } else {
                if (isReward == 1) {
                    status = "已发放";
                    textColor = 0xFFC1C1C1;
                } else {
                    if (loggedIn) {
                        status = "登录发放";
                        textColor = 0xFFC1C1C1;
                    } else {
                        if (!apkInstalled) {
                            status = "立即下载";
                            textColor = Color.WHITE;
                        } else {
                            status = "已下载";
                            textColor = 0xFFC1C1C1;
                        }
                    }
                }
            }

            actionButton.setText(status);
            actionButton.setTextColor(textColor);
            // The background is rebuilt with the same install flag, so the fill follows the
            // label's state.
            actionButton.setBackgroundDrawable(buildBackground(apkInstalled));
        }
    }

    /**
     * A null banner hides the whole view and keeps the previous banner. A later non-null bind does
     * not set the view visible again.
     */
    public final void bind(BannerInfo item) {
        if (item == null) {
            setVisibility(View.GONE);
            return;
        }

        // Unless bannerNotDownFlag is set, an app that is already installed is reported before the
        // banner is stored.
        if (!item.bannerNotDownFlag && AppUtils.isApkInstalled()) {
            Navigator.onApkInstalled();
        }

        resource = item;
        url = item.downUrl;
        // 是否SVIP
        svip = "svip".equals(resource.rewardType);

        final String poster;
        // When logged in, the image comes from bannerDown, otherwise from bannerNotDownText. An
        // empty value hides the cover image.
        if (Navigator.isLoggedIn()) {
            poster = item.bannerDown;
        } else {
            poster = item.bannerNotDownText;
        }
        if (!TextUtils.isEmpty(poster)) {
            ImageLoader.getInstance().load(coverImage, poster);
            coverImage.setVisibility(VISIBLE);
        } else {
            coverImage.setVisibility(GONE);
        }

        refreshState();
    }

    /**
     * Both the root view and the button end here. Branches are tried in order: rewarded banner,
     * installed but not logged in, logged in, then fresh download. Example: not installed and not
     * logged in with isReward 0 reaches the download branch.
     */
    @Override
    public final void onClick(View v) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        final boolean apkInstalled = AppUtils.isApkInstalled();
        boolean loggedIn = Navigator.isLoggedIn();
        if (resource != null && resource.isReward == 1) {
            if (loggedIn) {
                Navigator.openAction(getContext(), resource.action, true);
            } else {
                // A rewarded banner starts the download whenever the user is not logged in,
                // without starting the poll.
                Navigator.startDownload(getContext(), resource.downUrl);
            }
        } else if (apkInstalled && !loggedIn) {
            AppUtils.launchApp(getContext(), AppUtils.getTargetPackage());
        } else if (loggedIn && resource != null) {
            if (svip) {
                Navigator.openAction(getContext(), resource.action, true);
            } else {
                Navigator.claimReward();
            }
        } else if (resource != null) {
            // Only this branch records the login state, just before polling starts.
            wasLoggedIn = Navigator.isLoggedIn();
            // 轮询安装状态，30秒后超时
            if (pollTask == null) {
                pollTask = new PollDownloadTask(this);
                // The first run is posted right away, then PollDownloadTask repeats every second.
                handler.post(pollTask);

                timeoutTask = new TimeoutTask(this);
                // 30000 ms, so polling gives up after 30 seconds if the app has not appeared.
                handler.postDelayed(timeoutTask, 30000);
            }
            // This runs on every click in this branch, even when a poll is already active.
            Navigator.startDownload(getContext(), resource.downUrl);
        }
    }
}
