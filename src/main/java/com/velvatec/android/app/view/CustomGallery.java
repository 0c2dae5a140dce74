/*
 * Gallery subclass with no behaviour of its own; its constructors only pass through to Gallery.
 */
package com.velvatec.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 地图页底部的用户画廊
 */
public class CustomGallery extends Gallery {

	public CustomGallery(Context context) {
		super(context);
	}

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
