/*
 * ScrollView that forwards every scroll change, with its new and old offsets, to one optional
 * listener set from outside.
 */
package com.velvatec.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.velvatec.android.app.interfaces.OnScrollViewListener;

/**
 * 可监听滚动的ScrollView
 */
public class MyScrollView extends ScrollView {

	private OnScrollViewListener onScrollViewListener = null;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A new listener replaces the previous one; passing null stops the forwarding.
	 */
	public void setOnScrollViewListener(OnScrollViewListener onScrollViewListener) {
		this.onScrollViewListener = onScrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// Without a listener the view behaves as a plain ScrollView.
		if (onScrollViewListener != null) {
			onScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
