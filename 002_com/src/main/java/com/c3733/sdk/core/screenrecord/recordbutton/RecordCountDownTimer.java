package com.c3733.sdk.core.screenrecord.recordbutton;

import android.os.CountDownTimer;

/**
 * Shows the seconds left of a recording on the record bar and stops the recording when time is
 * up.
 */
final class RecordCountDownTimer extends CountDownTimer {
	private final FloatingRecordButton recordButton;

	RecordCountDownTimer(FloatingRecordButton recordButton, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.recordButton = recordButton;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		long seconds = millisUntilFinished / 1000L;
		recordButton.recordButton.setText(String.format("%02d:%02ds", seconds / 60L, seconds % 60L));
	}

	@Override
	public void onFinish() {
		recordButton.stopRecording();
	}
}
