package com.elrono.android.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version of the installed app, read from the PackageManager.
 */
public class AppUtil {

	private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
		// Flags 0: only the basic fields are filled, which include versionCode and versionName.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	/** versionCode of the app, 0 when it cannot be read. */
	public static int getAppVersionCode(Context context) {
		try {
			return getPackageInfo(context).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// The 0 lets callers go on without a version; the stack trace is the only trace of the
			// failure.
			return 0;
		}
	}

	/** versionName of the app, "" when it cannot be read. */
	public static String getAppVersionName(Context context) {
		try {
			return getPackageInfo(context).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// The "" lets callers go on without a version name.
			return "";
		}
	}

}
