/*
 * Builds the app's picture folder path under external storage and writes scaled-down JPEG copies
 * of pictures into it.
 */
package com.velvatec.android.app.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具
 */
public class PictureUtil {

	/**
	 * 应用的图片目录（SD卡/DingDang），不存在时创建
	 */
	public static String getAlbumDir() {
		FileUtil.isExists("DingDang");
		// The path is returned even when the folder could not be made, because the result of
		// isExists is not checked.
		return new File(FileUtil.SDPATH + File.separator + "DingDang").getAbsolutePath();
	}

	/**
	 * 按比例缩小解码图片，文件不存在或不能解码时返回null
	 */
	public static Bitmap getSmallBitmap(String filePath) {
		try {
			return BitmapUtils.revitionImageSize(filePath);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 压缩图片，保存为图片目录下的 small_文件名
	 */
	public static void saveThumbnailImage(String filePath) {
		Bitmap bitmap = getSmallBitmap(filePath);
		if (bitmap == null) {
			return;
		}
		// For example, /sdcard/DCIM/a.jpg is written as small_a.jpg in the picture folder,
		// replacing any earlier file of that name.
		File thumbnail = new File(getAlbumDir(), "small_" + new File(filePath).getName());
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(thumbnail);
			// Quality 60 out of 100 trades detail for file size; a failed write is only logged,
			// and the stream is still closed in finally.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
