/*
 * Sorts the active network connection into integer codes. It uses the connection type name to
 * detect Wi-Fi, and for mobile data it uses the APN extra info or a configured HTTP proxy.
 * checkNetworkStatus returns only IDLE, WIFI, CMNET, CMWAP or CTWAP. isOnline treats every code
 * except IDLE as connected.
 */
package com.velvatec.android.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;

public class NetWorkUtil {

	public static final int NETWORK_STATE_WIFI = 1;
	public static final int NETWORK_STATE_CMNET = 2;
	public static final int NETWORK_STATE_CMWAP = 3;
	public static final int NETWORK_STATE_CTWAP = 4;
	public static final int NETWORK_STATE_MOBILE = 5;
	public static final int NETWORK_STATE_EDGE = 6;
	public static final int NETWORK_STATE_IDLE = -1;

	/**
	 * 判断手机网络状态
	 * 
	 * @param c
	 * @return
	 */
	public static int checkNetworkStatus(Context c) {
		ConnectivityManager mConnectivity = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();

		// A missing active network, or one reported as unavailable, is the only case that yields
		// IDLE.
		if (info == null || !info.isAvailable()) {
			return NETWORK_STATE_IDLE;
		} else // 当前网络是连接的
		{
			// 需要进一步判断是否为wifi
			if (info.getTypeName().equals("WIFI")) {
				return NETWORK_STATE_WIFI;
			} else {
				String extraInfo = info.getExtraInfo();
				// When there is no APN name, a configured proxy means a WAP-style connection, and
				// no proxy counts as a direct mobile connection.
				if (extraInfo == null || extraInfo.trim().length() == 0) {
					// From API 13 the proxy host is read from the http.proxyHost system property,
					// and older versions use Proxy.getHost.
					if (Build.VERSION.SDK_INT >= 13) {
						String proxyHost = System.getProperties().getProperty(
								"http.proxyHost");
						if (proxyHost != null) {
							return NETWORK_STATE_CMWAP;
						}
					} else {
						String proxyHost = Proxy.getHost(c);
						if (proxyHost != null) {
							return NETWORK_STATE_CMWAP;
						}
					}
					return NETWORK_STATE_CMNET;
				}
				// Matching is exact and case-sensitive, so an APN name written in capitals falls
				// through to the final branch and is decided by the proxy check.
				if (extraInfo.equals("cmnet") || extraInfo.equals("3gnet")
						|| extraInfo.equals("uninet")
						|| extraInfo.equals("ctnet")
						|| extraInfo.equals("ctnet:CDMA")
						|| extraInfo.equals("CTC")) {
					return NETWORK_STATE_CMNET;
				} else if (extraInfo.equals("cmwap")
						|| extraInfo.equals("3gwap")
						|| extraInfo.equals("uniwap")) {

					return NETWORK_STATE_CMWAP;
				} else if ("ctwap:CDMA".equals(extraInfo)
						|| extraInfo.equals("ctwap")
						|| extraInfo.equals("#777")) {

					return NETWORK_STATE_CTWAP;
				} else {
					if (Build.VERSION.SDK_INT >= 13) {
						String proxyHost = System.getProperties().getProperty(
								"http.proxyHost");
						if (proxyHost != null) {
							return NETWORK_STATE_CMWAP;
						}
					} else {
						String proxyHost = Proxy.getHost(c);
						if (proxyHost != null) {
							return NETWORK_STATE_CMWAP;
						}
					}
					return NETWORK_STATE_CMNET;
				}
			}
		}
	}

	/**
	 * @param context
	 * @return
	 */
	public static boolean isOnline(Context context) {
		return -1 == checkNetworkStatus(context) ? false : true;
	}
}
