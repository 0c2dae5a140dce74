/*
 * On each broadcast it asks ConnectivityManager for the active network and reports a single
 * connected flag to the listener given at construction.
 */
package com.velvatec.android.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvatec.android.app.interfaces.OnNetworkStateListener;

/**
 * 网络状态变化的广播接收者，把是否联网告诉监听者
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	private OnNetworkStateListener onNetworkStateListener;

	public ConnectionChangeReceiver(OnNetworkStateListener onNetworkStateListener) {
		this.onNetworkStateListener = onNetworkStateListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network counts as disconnected; a network that exists but is not connected
		// also reports false.
		onNetworkStateListener.onNetworkStateListener(info != null && info.isConnected());
	}
}
