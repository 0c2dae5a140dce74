package com.elrono.android.sdk.utils;

import android.util.Log;

/**
 * Error-level log output through android.util.Log.
 */
public class LogUtil {

	private static final String TAG = "LogUtil";

	/** Logs msg only when show is true. */
	public static void e(boolean show, String msg) {
		// Nothing is logged when show is false.
		if (show) {
			e(TAG, msg);
		}
	}

	public static void e(String tag, String msg) {
		// String.valueOf logs a null msg as the text null.
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

}
