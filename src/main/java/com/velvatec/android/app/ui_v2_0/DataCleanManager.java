/*
 * Empties a directory tree while keeping the directory itself, and measures a tree's total file
 * size as text in KB, MB or GB with one decimal.
 */
package com.velvatec.android.app.ui_v2_0;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存清理
 */
public class DataCleanManager {

	/**
	 * 删除指定目录下的文件和子目录
	 */
	public static void cleanCustomCache(String filePath) {
		deleteFilesByDirectory(new File(filePath));
	}

	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				// Children are emptied first because File.delete fails on a directory that still
				// has entries.
				deleteFilesByDirectory(item);
				item.delete();
			}
		}
	}

	/**
	 * 获取目录的大小，格式化为“0.0KB”、“1.2MB”等
	 */
	public static String getCacheSize(File file) {
		return getFormatSize(getFolderSize(file));
	}

	private static long getFolderSize(File file) {
		long size = 0;
		File[] fileList = file.listFiles();
		// listFiles returns null for a plain file or an unreadable directory, which then counts as
		// 0 bytes.
		if (fileList != null) {
			for (File item : fileList) {
				if (item.isDirectory()) {
					size += getFolderSize(item);
				} else {
					size += item.length();
				}
			}
		}
		return size;
	}

	private static String getFormatSize(double size) {
		// Example: 1,572,864 bytes is 1536 KB, which is not under 1024, so it becomes 1.5 MB and
		// prints "1.5MB"; 0 bytes gives "0.0KB".
		double kiloByte = size / 1024;
		if (kiloByte < 1024) {
			return new BigDecimal(kiloByte).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1024) {
			return new BigDecimal(megaByte).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		}
		double gigaByte = megaByte / 1024;
		return new BigDecimal(gigaByte).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
	}
}
