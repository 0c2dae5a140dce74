/*
 * Reads every image in external media storage, newest first, and groups the images into albums
 * keyed by bucket id. The map keeps insertion order, so albums appear in the order of their newest
 * image. One shared instance holds the grouped result. init must run first to supply the
 * ContentResolver. After that, getImagesBucketList builds the grouping once and reuses it until a
 * refresh is asked for.
 */
package com.velvatec.android.app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.velvatec.android.app.model.AlbumImagesInfo;
import com.velvatec.android.app.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读取手机相册：按相册（bucket）分组的图片列表
 */
public class AlbumHelper {

	private static AlbumHelper instance;
	private ContentResolver cr;
	/** 相册id -> 相册 */
	private LinkedHashMap<String, AlbumImagesInfo> bucketList = new LinkedHashMap<String, AlbumImagesInfo>();
	/**
	 * Set after every build, including one where the query returned no cursor, so an empty result
	 * is cached as well.
	 */
	private boolean hasBuildImagesBucketList = false;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		cr = context.getContentResolver();
	}

	/**
	 * 得到相册列表
	 * 
	 * @param refresh 是否重新读取
	 */
	public List<AlbumImagesInfo> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// A new list wraps the map's values, so callers can reorder or remove entries without
		// touching the cache; the album objects inside it are shared.
		return new ArrayList<AlbumImagesInfo>(bucketList.values());
	}

	private void buildImagesBucketList() {
		// Clearing first means a refresh drops albums whose images are no longer in storage.
		bucketList.clear();
		String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cur != null) {
			int dataIndex = cur.getColumnIndex(MediaStore.Images.Media.DATA);
			int bucketIdIndex = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
			int bucketNameIndex = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			while (cur.moveToNext()) {
				String bucketId = cur.getString(bucketIdIndex);
				// The first row seen for a bucket creates its album and fixes its display name;
				// later rows for the same bucket only append images and raise the count.
				AlbumImagesInfo bucket = bucketList.get(bucketId);
				if (bucket == null) {
					bucket = new AlbumImagesInfo();
					bucket.bucketName = cur.getString(bucketNameIndex);
					bucket.imageList = new ArrayList<ImageItem>();
					bucketList.put(bucketId, bucket);
				}
				ImageItem imageItem = new ImageItem();
				imageItem.setImagePath(cur.getString(dataIndex));
				bucket.imageList.add(imageItem);
				bucket.count++;
			}
			cur.close();
		}
		hasBuildImagesBucketList = true;
	}
}
