/*
 * Checks whether external storage is mounted and makes sure folders exist under its root.
 */
package com.velvatec.android.app.utils;

import android.os.Environment;

import java.io.File;

/**
 * SD卡文件工具
 */
public class FileUtil {

	/** SD卡根目录，应用文件放在其下的DingDang目录 */
	public static String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * SD卡是否可用
	 */
	public static boolean isAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * SD卡根目录下的文件夹是否存在，不存在时创建
	 */
	public static boolean isExists(String dirName) {
		File dir = new File(SDPATH + File.separator + dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Existence is checked again after mkdirs, so the result is false when the folder could
		// not be created.
		return dir.exists();
	}

	/**
	 * 是否支持SD卡
	 */
	public static boolean isSupportSDCard() {
		return isAvailable();
	}
}
