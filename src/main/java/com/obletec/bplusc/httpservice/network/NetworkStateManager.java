/*
 * Lazy singleton telling whether the active network is connected. It reads the context from
 * ContextHolder, so that must be set first.
 */
package com.obletec.bplusc.httpservice.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obletec.bplusc.util.ContextHolder;

/** 网络状态 */
public class NetworkStateManager {
	private static NetworkStateManager instance = null;

	public static NetworkStateManager getInstance() {
		if (instance == null) {
			instance = new NetworkStateManager();
		}
		return instance;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) ContextHolder.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, so the answer is false rather than an exception.
		return info != null && info.isConnected();
	}
}
