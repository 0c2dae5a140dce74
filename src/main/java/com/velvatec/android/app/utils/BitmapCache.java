/*
 * Loads local pictures off the main thread and keeps decoded bitmaps in a per-path cache held
 * through soft references, so the collector may reclaim them under memory pressure. displayBmp
 * prefers the thumbnail path and falls back to a scaled-down decode of the source. A cache hit
 * sets the bitmap at once. A miss clears the view, decodes on a new thread, stores the result and
 * delivers it through the callback on the main thread.
 */
package com.velvatec.android.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 本地图片的异步加载与内存缓存
 */
public class BitmapCache {

	private Handler h = new Handler(Looper.getMainLooper());
	private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	public BitmapCache(Context context) {
	}

	/**
	 * Synchronized together with get because loader threads write the map while displayBmp reads
	 * it.
	 */
	private synchronized void put(String path, Bitmap bmp) {
		if (!TextUtils.isEmpty(path) && bmp != null) {
			imageCache.put(path, new SoftReference<Bitmap>(bmp));
		}
	}

	private synchronized Bitmap get(String path) {
		SoftReference<Bitmap> reference = imageCache.get(path);
		return reference == null ? null : reference.get();
	}

	/**
	 * 加载图片到ImageView：有缩略图时用缩略图，否则按比例缩小原图；加载完成后在主线程回调（参数为原图路径）
	 */
	public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath,
			final ImageCallback callback) {
		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
			return;
		}
		final boolean isThumbPath = !TextUtils.isEmpty(thumbPath);
		final String path = isThumbPath ? thumbPath : sourcePath;

		// The cache key is the path that was chosen, so a thumbnail and its source picture are
		// cached under separate entries.
		Bitmap cached = get(path);
		if (cached != null) {
			if (callback != null) {
				callback.imageload(iv, cached, sourcePath);
			}
			iv.setImageBitmap(cached);
			return;
		}
		// Clears the view so that no earlier picture stays visible while the load runs.
		iv.setImageBitmap(null);

		new Thread() {
			@Override
			public void run() {
				Bitmap bmp = null;
				try {
					if (isThumbPath) {
						bmp = BitmapFactory.decodeFile(thumbPath);
					}
					// Also reached when the thumbnail file does not decode, so a broken thumbnail
					// still falls back to the source picture.
					if (bmp == null) {
						bmp = BitmapUtils.revitionImageSize(sourcePath);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A null bitmap is not stored, because put ignores it, so the next call for the
				// same path tries the decode again.
				put(path, bmp);
				final Bitmap result = bmp;
				h.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							// On a miss, only the callback receives the bitmap; putting it on the
							// view is left to the callback.
							callback.imageload(iv, result, sourcePath);
						}
					}
				});
			}
		}.start();
	}

	public interface ImageCallback {
		void imageload(ImageView imageView, Bitmap bitmap, Object... params);
	}
}
