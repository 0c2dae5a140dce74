package com.velvatec.android.app.ui_v2_0;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 服务项目右侧列表中完全展开的GridView（不滚动，高度为全部内容）
 */
public class ItemRightGridView extends GridView {

	public ItemRightGridView(Context context) {
		super(context);
	}

	public ItemRightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemRightGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
