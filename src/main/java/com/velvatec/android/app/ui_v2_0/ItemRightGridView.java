/*
 * Each of the three view constructors, for code, XML inflation and inflation with a style,
 * forwards unchanged to PlazaGridView, which supplies all of the behavior.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Context;
import android.util.AttributeSet;

import com.velvatec.android.app.view.PlazaGridView;

/**
 * 服务项目右侧列表中完全展开的GridView（不滚动，高度为全部内容），与广场的 PlazaGridView 相同
 */
public class ItemRightGridView extends PlazaGridView {

	public ItemRightGridView(Context context) {
		super(context);
	}

	public ItemRightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemRightGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
