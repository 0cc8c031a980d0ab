package com.c3733.sdk.core.connect;

import android.util.Log;

/**
 * Stand-in for the cloud-game host's connection (a host program, not rebuilt here). The debug
 * page's "disconnect" button calls it; outside a cloud-game host there is no connection, so it
 * logs and keeps nothing.
 */
public class ConnectManager {
	private static final ConnectManager instance = new ConnectManager();

	public static ConnectManager getInstance() {
		return instance;
	}

	public void disconnect() {
		Log.d("ConnectManager", "no cloud-game connection to close");
	}
}
