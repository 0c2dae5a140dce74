/*
 * Fades a header's background in as the content scrolls. Alpha is 0 at the top and grows linearly
 * until the header is fully opaque at the fade distance. initView must be called with the header
 * before scrolling has any effect on it.
 */
package com.velvatec.android.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 监听滚动的ScrollView：标题栏背景在顶部时透明，随着向下滚动逐渐变为不透明
 */
public class ListeningScrollView extends ScrollView {

	/** 标题栏背景完全不透明时的滚动距离（dp） */
	private static final int FADE_DISTANCE_DP = 200;

	private LinearLayout header;
	private int fadeDistance;

	public ListeningScrollView(Context context) {
		super(context);
	}

	public ListeningScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListeningScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置随滚动改变背景透明度的标题栏
	 */
	public void initView(LinearLayout header) {
		this.header = header;
		// Converts the dp distance to pixels; on a density-3 screen, 200 dp is 600 px.
		this.fadeDistance = (int) (FADE_DISTANCE_DP * getResources().getDisplayMetrics().density);
		// Applies the alpha for the current position at once, in case the view is already
		// scrolled.
		setHeaderAlpha(getScrollY());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (header != null) {
			setHeaderAlpha(t);
		}
	}

	private void setHeaderAlpha(int scrollY) {
		Drawable background = header.getBackground();
		if (background != null) {
			// Example: with a 600 px distance, a scroll of 300 gives 300*255/600 = 127; a negative
			// overscroll is clamped to 0.
			int alpha = scrollY >= fadeDistance ? 255 : Math.max(0, scrollY) * 255 / fadeDistance;
			// mutate：不影响其他使用同一资源的背景
			background.mutate().setAlpha(alpha);
		}
	}
}
