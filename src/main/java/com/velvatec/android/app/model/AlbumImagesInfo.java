/*
 * Holds an album's bucket name, its image list, and a count starting at 0.
 */
package com.velvatec.android.app.model;

import java.util.List;

public class AlbumImagesInfo {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
