/*
 * Describes a title-bar button by tag and click listener, plus either a resource id or display
 * text. The first constructor leaves name null, and the second leaves rid at 0.
 */
package com.velvatec.android.app.model;

import android.view.View;

/**
 * 标题按钮
 * 
 * 
 */
public class TitleButtonInfo {

	/** 控件tag */
	public String tag;
	/** 控件的文字 */
	public String name;
	/** 控件的资源id */
	public int rid;
	/** 控件的实现方法 */
	public View.OnClickListener listener;

	public TitleButtonInfo(String tag, int rid, View.OnClickListener listener) {
		super();
		this.tag = tag;
		this.rid = rid;
		this.listener = listener;
	}

	public TitleButtonInfo(String tag, String name, View.OnClickListener listener) {
		super();
		this.tag = tag;
		this.listener = listener;
		this.name = name;
	}

}
