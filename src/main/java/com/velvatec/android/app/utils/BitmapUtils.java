/*
 * Supplies two lazily built, shared Universal Image Loader display configurations and downsamples
 * local image files before decoding them. Each option getter builds its object once and then
 * returns that same cached object, so every caller shares one configuration. The two public static
 * lists hold image items between screens. The thumbnail runnables read an item from these lists by
 * index and write its thumbnail path back into the same list.
 */
package com.velvatec.android.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.velvatec.android.app.R;
import com.velvatec.android.app.model.ImageItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BitmapUtils {
	/**
	 * Built on the first call to getRoundOptions and reused afterwards; neither getter does any
	 * locking.
	 */
	private static DisplayImageOptions optionsRound=null;
	private static DisplayImageOptions options=null;
	public static int max;

    /**
     * 已选中的图片列表，需要保存
     */
    public static ArrayList<ImageItem> tempSelectLists=new ArrayList<ImageItem>();
    public static ArrayList<ImageItem> tempWallPictureLists=new ArrayList<ImageItem>();

	public static DisplayImageOptions getRoundOptions() {
		if (optionsRound == null) {
			optionsRound = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.load_img_bg)
					.showImageForEmptyUri(R.drawable.load_img_bg)
					.showImageOnFail(R.drawable.load_img_bg)
					.cacheInMemory(true).cacheOnDisk(true)
					.resetViewBeforeLoading(false)
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.displayer(new RoundedBitmapDisplayer(36))
					.build();
		}
		return optionsRound;
	}

	public static DisplayImageOptions getOptions() {
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.load_img_bg)
					.showImageForEmptyUri(R.drawable.load_img_bg)
					.showImageOnFail(R.drawable.load_img_bg)
					.cacheInMemory(true).cacheOnDisk(true)
					.resetViewBeforeLoading(false)
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.imageScaleType(ImageScaleType.NONE)
					.build();
		}
		return options;
	}


	/**
	 * Decodes in two passes: the first reads only the bounds, and the second decodes with a
	 * power-of-two inSampleSize. Each pass opens its own stream because the bounds pass consumes
	 * the first one.
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		// 每次缩小一半，直到宽高都不超过1000
		while (true) {
			// Example: a 3000x2000 image fails at i=0 (3000) and at i=1 (1500), then passes at i=2
			// (750x500), so inSampleSize becomes 4.
			if ((options.outWidth >> i <= 1000) && (options.outHeight >> i <= 1000)) {
				break;
			}
			i++;
		}
		in = new BufferedInputStream(new FileInputStream(new File(path)));
		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inJustDecodeBounds = false;
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		return bitmap;
	}
}
