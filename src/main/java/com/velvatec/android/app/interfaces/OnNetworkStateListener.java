/*
 * Declares one callback taking a flag for a connection exception.
 */
package com.velvatec.android.app.interfaces;

/**
 * 服务的时候监听网络
 * 
 * 
 */
public interface OnNetworkStateListener {
	public void onNetworkStateListener(boolean isConnectException);
}
