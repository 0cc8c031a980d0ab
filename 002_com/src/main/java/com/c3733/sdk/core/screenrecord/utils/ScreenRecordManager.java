package com.c3733.sdk.core.screenrecord.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.BaseActivity;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.screenrecord.preview.RecordPreviewDialog;
import com.c3733.sdk.core.screenrecord.recordbutton.FloatingRecordButton;

import java.io.File;

/**
 * Screen recording of the game: start() puts the record bar over the game; its start zone asks
 * the user for screen capture (MediaProjection) and records the screen into an mp4 with
 * MediaRecorder; stopping opens RecordPreviewDialog on the file. Each recording asks for capture
 * again, since a projection serves one recording. From Android 10 a projection may only run inside
 * a foreground service of type mediaProjection: the host manifest declares CaptureService (see the
 * class) with that type and the FOREGROUND_SERVICE / FOREGROUND_SERVICE_MEDIA_PROJECTION
 * permissions.
 */
public final class ScreenRecordManager {
	private static ScreenRecordManager instance;

	private FloatingRecordButton recordButton;
	private MediaProjection projection;
	private VirtualDisplay virtualDisplay;
	private MediaRecorder recorder;
	private String videoPath;

	private ScreenRecordManager() {
	}

	public static synchronized ScreenRecordManager getInstance() {
		if (instance == null) {
			instance = new ScreenRecordManager();
		}
		return instance;
	}

	/**
	 * Shows the record bar on the game activity.
	 */
	public void start() {
		Activity activity = GameSDK.defaultSDK().getActivityContext();
		if (recordButton == null) {
			recordButton = new FloatingRecordButton(activity, this);
		}
		recordButton.show();
	}

	/**
	 * Asks for screen capture; recording begins when the user allows it.
	 */
	public void startRecording() {
		Navigator.startProxyActivity(GameSDK.defaultSDK().getActivityContext(), CapturePermissionPage.class);
	}

	final void onCaptureResult(int resultCode, Intent data) {
		if (recordButton == null) {
			// The bar was stopped or closed before the user answered.
			return;
		}
		Context context = GameSDK.defaultSDK().getActivityContext();
		try {
			if (resultCode != Activity.RESULT_OK || data == null) {
				throw new IllegalStateException("screen capture refused");
			}
			if (Build.VERSION.SDK_INT >= 29 && !CaptureService.running) {
				// The service calls back here once it runs in the foreground.
				Intent service = new Intent(context, CaptureService.class);
				service.putExtra("result_code", resultCode);
				service.putExtra("result_data", data);
				context.startForegroundService(service);
				return;
			}
			MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
			projection = manager.getMediaProjection(resultCode, data);
			projection.registerCallback(new MediaProjection.Callback() {
				@Override
				public void onStop() {
					releaseCapture();
				}
			}, new Handler(Looper.getMainLooper()));
			begin(context);
		} catch (Exception e) {
			e.printStackTrace();
			releaseCapture();
			ShadowHookConfig.showToast(LocaleStrings.recordingInitFailed);
			if (recordButton != null) {
				recordButton.dismiss();
			}
		}
	}

	private void begin(Context context) throws Exception {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Encoders want even sizes.
		int width = metrics.widthPixels / 2 * 2;
		int height = metrics.heightPixels / 2 * 2;
		File dir = context.getExternalFilesDir("record");
		if (dir == null) {
			dir = new File(context.getFilesDir(), "record");
		}
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IllegalStateException(LocaleStrings.createFolderFailed);
		}
		videoPath = new File(dir, "record_" + System.currentTimeMillis() + ".mp4").getPath();

		recorder = new MediaRecorder();
		recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		recorder.setVideoSize(width, height);
		recorder.setVideoFrameRate(30);
		recorder.setVideoEncodingBitRate(width * height * 5);
		recorder.setOutputFile(videoPath);
		recorder.prepare();
		virtualDisplay = projection.createVirtualDisplay("screen_record", width, height, metrics.densityDpi,
				DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
		recorder.start();
	}

	/**
	 * Ends the recording and shows its preview.
	 */
	public void stopRecording() {
		boolean recorded = stopRecorder();
		releaseCapture();
		recordButton = null;
		if (recorded && new File(videoPath).length() > 0) {
			new RecordPreviewDialog(GameSDK.defaultSDK().getActivityContext(), videoPath).show();
		} else if (videoPath != null) {
			new File(videoPath).delete();
			ShadowHookConfig.showToast(LocaleStrings.recordingError);
		}
	}

	/**
	 * The record bar was closed: a running recording is dropped.
	 */
	public void release() {
		if (stopRecorder()) {
			new File(videoPath).delete();
		}
		releaseCapture();
		recordButton = null;
	}

	private boolean stopRecorder() {
		if (recorder == null) {
			return false;
		}
		boolean stopped = true;
		try {
			recorder.stop();
		} catch (Exception e) {
			// Stopping right after start leaves no valid file.
			stopped = false;
		}
		recorder.release();
		recorder = null;
		return stopped;
	}

	final void releaseCapture() {
		if (virtualDisplay != null) {
			virtualDisplay.release();
			virtualDisplay = null;
		}
		if (projection != null) {
			MediaProjection p = projection;
			projection = null;
			p.stop();
		}
		Context context = GameSDK.defaultSDK().getContext();
		if (CaptureService.running && context != null) {
			context.stopService(new Intent(context, CaptureService.class));
		}
	}

	/**
	 * Foreground service that screen capture runs in from Android 10 on; it holds a notification
	 * while the recording lasts.
	 */
	public static class CaptureService extends Service {
		static boolean running;

		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			String channel = "screen_record";
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel(channel, LocaleStrings.begin,
					NotificationManager.IMPORTANCE_LOW));
			Notification notification = new Notification.Builder(this, channel)
					.setSmallIcon(android.R.drawable.presence_video_online)
					.setContentTitle(LocaleStrings.begin)
					.build();
			if (Build.VERSION.SDK_INT >= 29) {
				startForeground(1, notification, android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
			} else {
				startForeground(1, notification);
			}
			running = true;
			if (intent != null) {
				getInstance().onCaptureResult(intent.getIntExtra("result_code", 0),
						(Intent) intent.getParcelableExtra("result_data"));
			}
			return START_NOT_STICKY;
		}

		@Override
		public void onDestroy() {
			running = false;
			super.onDestroy();
		}

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}
	}

	/**
	 * Asks the system for screen capture from SDKActivity and hands the answer back.
	 */
	public static class CapturePermissionPage extends BaseActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			MediaProjectionManager manager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
			getActivity().startActivityForResult(manager.createScreenCaptureIntent(), 1);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			getInstance().onCaptureResult(resultCode, data);
			finish();
		}
	}
}
