/*
 * ListView measured at the full height of all its items, so it can sit inside a scroll container
 * without scrolling itself.
 */
package com.velvatec.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 在ScrollView中完全展开的ListView（不滚动，高度为全部内容）
 */
public class PlazaListView extends ListView {

	public PlazaListView(Context context) {
		super(context);
	}

	public PlazaListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlazaListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a measure spec can hold lets every row be measured; the
		// top two bits of a spec carry the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
