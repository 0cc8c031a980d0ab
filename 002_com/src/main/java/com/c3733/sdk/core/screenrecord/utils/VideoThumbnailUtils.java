package com.c3733.sdk.core.screenrecord.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

/**
 * First frame of a local video, cut to the size of the view that shows it.
 */
public final class VideoThumbnailUtils {

	private VideoThumbnailUtils() {
	}

	/**
	 * @param kind MediaStore.Images.Thumbnails.MINI_KIND (1) or MICRO_KIND (3)
	 * @return null when the video cannot be read
	 */
	public static Bitmap getThumbnail(String videoPath, int width, int height, int kind) {
		Bitmap frame = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		if (frame == null || width <= 0 || height <= 0) {
			return frame;
		}
		return ThumbnailUtils.extractThumbnail(frame, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
}
