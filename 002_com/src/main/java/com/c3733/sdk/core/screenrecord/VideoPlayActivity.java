/*
 * Builds a black full-screen FrameLayout holding a VideoView with a MediaController, points it at
 * the path from the intent and starts playback at once. Playback pauses in onPause and stops in
 * onDestroy.
 */
package com.c3733.sdk.core.screenrecord;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.c3733.sdk.core.BaseActivity;

/**
 * Plays a recording full screen inside SDKActivity; the file comes in the extra "video_path".
 */
public class VideoPlayActivity extends BaseActivity {

	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String path = getActivity().getIntent().getStringExtra("video_path");
		FrameLayout root = new FrameLayout(getActivity());
		root.setBackgroundColor(Color.BLACK);
		videoView = new VideoView(getActivity());
		root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		setContentView(root);
		MediaController controller = new MediaController(getActivity());
		// Anchoring the controller to the video view places its play, pause and seek controls over
		// the video.
		controller.setAnchorView(videoView);
		videoView.setMediaController(controller);
		videoView.setVideoPath(path);
		videoView.start();
	}

	@Override
	protected void onPause() {
		// videoView is only set in onCreate, so these lifecycle calls rely on onCreate having run
		// first.
		videoView.pause();
	}

	@Override
	protected void onDestroy() {
		videoView.stopPlayback();
	}
}
