/*
 * Declares a scroll callback taking a MyScrollView and its new and old offsets.
 */
package com.velvatec.android.app.interfaces;

import com.velvatec.android.app.view.MyScrollView;

public interface OnScrollViewListener {
	void onScrollChanged(MyScrollView scrollView, int x, int y, int oldX,
			int oldY);
}
