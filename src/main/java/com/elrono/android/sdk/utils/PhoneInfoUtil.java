package com.elrono.android.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

/**
 * @describe: 有关手机信息的辅助方法
 */
public class PhoneInfoUtil {

	/**
	 * @Title: isHaveSDCard
	 * @Description: check the SD card status
	 * @return true or false
	 */
	public static boolean isHaveSDCard() {
		// Only MEDIA_MOUNTED counts. A read-only mount returns false.
		return Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 判断网络的状态, 有返回true否则false.
	 * 
	 * @param context
	 *            上下文
	 * @return 有网络return true, or else return false
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isConnected = false;
		// A null ConnectivityManager is treated as no network.
		if (cm != null) {
			NetworkInfo netinfo = cm.getActiveNetworkInfo();
			// An active network that is not yet connected still counts as unavailable.
			if (netinfo != null && netinfo.isConnected()) {
				isConnected = true;
			}
		}
		return isConnected;
	}
}
