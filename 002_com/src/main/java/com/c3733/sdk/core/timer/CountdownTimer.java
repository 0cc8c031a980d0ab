package com.c3733.sdk.core.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared verification-code countdown. One instance outlives the pages that show it, so a page
 * opened again during the countdown picks up the remaining seconds through setListener.
 */
public final class CountdownTimer implements Runnable {
    private static CountdownTimer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private StatusListener listener;
    private int remain;
    private boolean running;

    private CountdownTimer() {
    }

    public static synchronized CountdownTimer getInstance() {
        if (instance == null) {
            instance = new CountdownTimer();
        }
        return instance;
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Counts down from seconds, one tick a second on the main thread; the last tick is 0.
     */
    public void start(int seconds) {
        handler.removeCallbacks(this);
        remain = seconds;
        running = true;
        handler.postDelayed(this, 1000L);
    }

    public void stop() {
        handler.removeCallbacks(this);
        remain = 0;
        running = false;
    }

    public void cancel() {
        stop();
    }

    @Override
    public void run() {
        remain--;
        if (remain <= 0) {
            remain = 0;
            running = false;
        } else {
            handler.postDelayed(this, 1000L);
        }
        if (listener != null) {
            listener.onTick(remain);
        }
    }
}
