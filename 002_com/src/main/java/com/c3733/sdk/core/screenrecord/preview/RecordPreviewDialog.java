/*
 * Shows a finished recording in a dialog so the user can watch it, drop it or share it. The
 * preview frame holds the thumbnail, a white overlay, a play button that opens VideoPlayActivity
 * and a close button that asks for confirmation. The confirm button sends the video down a chain
 * of steps: uploadVideo, then ShareResultCallback, then ParseVideoUrlTask or ShowMessageTask, then
 * AccountApi.submitVideoUrl, then UploadResponseHandler, and after a delay DeleteVideoTask. That
 * last step calls hideWithAnimation, and PreviewAnimationListener closes the dialog when the fade
 * ends. Those helper classes read and write the package-private mainHandler, isAnimating, dialog,
 * container and videoPath directly.
 */
package com.c3733.sdk.core.screenrecord.preview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.screenrecord.VideoPlayActivity;
import com.c3733.sdk.core.screenrecord.utils.VideoThumbnailUtils;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.dialog.DialogWrapper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public final class RecordPreviewDialog extends BaseView2 implements DialogInterface.OnKeyListener {

	/**
	 * Built without a Looper argument, so it posts to the thread that constructed the dialog. The
	 * upload callbacks use it to get back onto that thread.
	 */
	Handler mainHandler = new Handler();
	/**
	 * PreviewAnimationListener sets this at the start of the fade and clears it at the end; while
	 * it is true, hideWithAnimation starts nothing.
	 */
	boolean isAnimating = false;
	private ImageView thumbnail;
	private int previewWidth;
	private int previewHeight;
	private ImageView playButton;
	/**
	 * True until the first onWindowFocusChanged call, so that first call is never forwarded to the
	 * Activity.
	 */
	private boolean awaitingFocus = true;
	String videoPath;
	private RelativeLayout previewFrame;
	private ImageView closeButton;
	private TextView confirmButton;
	LinearLayout container;
	DialogWrapper dialog;
	private DialogInterface.OnDismissListener dismissListener = new PreviewDismissListener(this);

	public RecordPreviewDialog(Context context, String videoPath) {
		super(context);
		this.videoPath = videoPath;
		// The thumbnail is requested at the preview frame's size; a null result leaves the image
		// view empty.
		Bitmap bitmap = VideoThumbnailUtils.getThumbnail(this.videoPath, previewWidth, previewHeight, 1);
		if (bitmap != null) thumbnail.setImageBitmap(bitmap);
	}

	/**
	 * The loading dialog shown here is dismissed by ShareResultCallback's tasks on both outcomes,
	 * so the spinner always closes.
	 */
	final void uploadVideo() {
		File file = new File(videoPath);
		LoadingDialog.show(LocaleStrings.uploading, false);
		AccountApi.uploadVideo(file, new ShareResultCallback(this));
	}

	final void hideWithAnimation() {
		// Stops a second fade from starting while one runs, for example when back is pressed twice
		// quickly.
		if (!isAnimating) {
			AnimationSet as = new AnimationSet(true);
			as.addAnimation(MissionItem.fadeOut());
			as.setAnimationListener(new PreviewAnimationListener(this));
			container.startAnimation(as);
		}
	}

	@Override
	protected final void initListener() {
		confirmButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
	}

	@Override
	protected final void initView(Context context) {
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(container, p);

		previewFrame = new RelativeLayout(context);
		previewFrame.setId(previewFrame.hashCode());
		// Landscape frames are 500 by 320 and portrait frames 320 by 500, in units passed through
		// getPixelWith750.
		previewWidth = getPixelWith750(isLandscape ? 500 : 320);
		previewHeight = getPixelWith750(isLandscape ? 320 : 500);
		LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(previewWidth, previewHeight);
		frameParams.setMargins(getPixelWith750(15), getPixelWith750(15), getPixelWith750(15), getPixelWith750(25));
		container.addView(previewFrame, frameParams);

		thumbnail = new ImageView(context);
		// The thumbnail and the mask both fill the frame; the mask is added later, so it draws
		// over the thumbnail.
		thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
		previewFrame.addView(thumbnail);
		ImageView mask = new ImageView(context);
		mask.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		mask.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Alpha 0xcc makes this white overlay about 80% opaque, which dims the thumbnail
		// underneath.
		mask.setBackgroundColor(0xccffffff);
		previewFrame.addView(mask);

		playButton = new ImageView(context);
		p = new RelativeLayout.LayoutParams(getPixelWith750(91), getPixelWith750(91));
		p.addRule(RelativeLayout.CENTER_IN_PARENT);
		playButton.setLayoutParams(p);
		playButton.setImageDrawable(ResourceUtil.getDrawable("icon_play"));
		previewFrame.addView(playButton);
		closeButton = new ImageView(context);
		p = new RelativeLayout.LayoutParams(getPixelWith750(66), getPixelWith750(66));
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// 17 padding on each side of a 66 square leaves 32 units for the icon, while the whole 66
		// square stays tappable.
		closeButton.setPadding(getPixelWith750(17), getPixelWith750(17), getPixelWith750(17), getPixelWith750(17));
		closeButton.setImageDrawable(ResourceUtil.getDrawable("icon_close"));
		previewFrame.addView(closeButton, p);
		Drawable bg = DrawableUtils.createButtonDrawable(-12791175, -12791175);
		confirmButton = PrizeCard.createPlainTextView(context, LocaleStrings.ok, -1, getPixelWith750(30));
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(getPixelWith750(220), getPixelWith750(70));
		buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
		confirmButton.setBackgroundDrawable(bg);
		container.addView(confirmButton, buttonParams);
	}

	public final void show() {
		// Restores full opacity, since this same container may be shown again after a fade-out.
		container.setAlpha(1.0f);
		// The DialogWrapper is created on the first show and reused on later ones.
		if (dialog == null) {
			dialog = new DialogWrapper(getContext(), false, this);
			dialog.setWindowAnimations(0);
		}
		dialog.showContentView(this, Gravity.CENTER);
		// Clears any dismiss listener after showing, so closing the dialog fires no dismiss
		// callback.
		dialog.setOnDismissListener((DialogInterface.OnDismissListener) null);
	}

	@Override
	protected final void initData(Context context) {
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public final void onClick(View view) {
		// Uploading needs IdUtils.isVerified; otherwise the unverified text is handed to ShadowHookConfig.showToastMessage and
		// nothing is sent.
		if (view == confirmButton) {
			Context context = getContext();
			if (!IdUtils.isVerified(context)) {
				com.a3733.speed_library.shadowhook.ShadowHookConfig.showToastMessage(LocaleStrings.realNameRequired);
			} else uploadVideo();
		} else if (view == closeButton) new ConfirmDialog(GameSDK.defaultSDK().getActivityContext()).showConfirm(LocaleStrings.closeVideoWarning, LocaleStrings.ok, LocaleStrings.cancel, new CloseConfirmListener(this));
		else if (view == playButton) {
			Map<String, String> data = new HashMap<>();
			data.put("video_path", videoPath);
			Navigator.startProxyActivity(GameSDK.defaultSDK().getActivityContext(), VideoPlayActivity.class, data);
		}
	}

	@Override
	protected final void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// Requests a fresh layout pass after rotation or another configuration change.
		requestLayout();
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the key-down half of a back press triggers the fade. Returning true consumes it, so
		// the dialog is not closed at once and the animation runs instead; key-up and other keys
		// return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			hideWithAnimation();
			return true;
		} else return false;
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		// The first call is swallowed because awaitingFocus starts true. For example, the sequence
		// true, false, true forwards only the third call, as onWindowFocusChanged(true) on the
		// host Activity, whose context must be an Activity for the cast.
		if (!awaitingFocus && hasFocus) ((Activity) getContext()).onWindowFocusChanged(true);
		awaitingFocus = false;
		super.onWindowFocusChanged(hasFocus);
	}

}
