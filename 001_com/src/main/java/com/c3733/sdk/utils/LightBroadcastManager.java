/*
 * In-process broadcasts. Receivers register with filters in a map kept in registration order.
 * sendBroadcast picks, under the lock, each receiver with a filter matching the action. It then
 * posts one task to the main looper that delivers to those receivers in that order.
 */
package com.c3733.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.c3733.sdk.GameSDK;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 进程内广播，接收者在主线程收到
 */
public class LightBroadcastManager {
	private static LightBroadcastManager instance;
	private final Map<BroadcastReceiver, List<IntentFilter>> receivers = new LinkedHashMap<>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized LightBroadcastManager getInstance() {
		if (instance == null) {
			instance = new LightBroadcastManager();
		}
		return instance;
	}

	public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		List<IntentFilter> filters = receivers.get(receiver);
		if (filters == null) {
			filters = new ArrayList<>();
			receivers.put(receiver, filters);
		}
		// Registering the same receiver again adds another filter, but it still gets only one
		// delivery per broadcast.
		filters.add(filter);
	}

	public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
		// Removes every filter of the receiver at once; an unknown receiver is ignored.
		receivers.remove(receiver);
	}

	public void sendBroadcast(final Intent intent) {
		final List<BroadcastReceiver> targets = new ArrayList<>();
		synchronized (this) {
			for (Map.Entry<BroadcastReceiver, List<IntentFilter>> entry : receivers.entrySet()) {
				for (IntentFilter filter : entry.getValue()) {
					if (filter.hasAction(intent.getAction())) {
						targets.add(entry.getKey());
						// Stopping at the first matching filter keeps a receiver from being listed
						// twice.
						break;
					}
				}
			}
		}
		// With no matching receiver nothing is posted.
		if (targets.isEmpty()) {
			return;
		}
		// The task is always posted, even from the main thread, so delivery happens after
		// sendBroadcast returns.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The context passed is GameSDK's application context, which is null before init.
				Context context = GameSDK.defaultSDK().getContext();
				for (BroadcastReceiver receiver : targets) {
					synchronized (LightBroadcastManager.this) {
						// Receivers unregistered between sending and delivery are skipped.
						// onReceive itself runs outside the lock, so a receiver may register or
						// unregister others while handling a broadcast.
						if (!receivers.containsKey(receiver)) {
							continue;
						}
					}
					receiver.onReceive(context, intent);
				}
			}
		});
	}
}
