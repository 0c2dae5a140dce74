/*
 * Describes one picked picture: the original path, an optional thumbnail path, and a bitmap that
 * is either set directly or decoded on demand from the original path.
 */
package com.velvatec.android.app.model;

import android.graphics.Bitmap;

import com.velvatec.android.app.utils.PictureUtil;

/**
 * 相册中的一张图片：原图路径、缩略图路径和已加载的缩略图
 */
public class ImageItem {
	private String imagePath;		// 原图路径
	private String thumbnailPath;	// 缩略图路径
	private Bitmap bitmap;			// 缩略图

	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getThumbnailPath() {
		return thumbnailPath;
	}
	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
	public Bitmap getBitmap() {
		// Decodes on the first call that finds no bitmap and caches the result. An item with no
		// image path returns whatever setBitmap stored, which may be null.
		if (bitmap == null && imagePath != null) {	// 相册中选的图：用到时才按原图解码
			bitmap = PictureUtil.getSmallBitmap(imagePath);
		}
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	@Override
	public String toString() {
		return "ImageItem [imagePath=" + imagePath + ", thumbnailPath="
				+ thumbnailPath + "]";
	}
}
