/*
 * Describes a title-bar text item by tag, text and click listener, with an optional resource id.
 */
package com.velvatec.android.app.model;

import android.view.View;

/**
 * 标题文字描述
 * 
 * 
 */
public class TitleTextViewInfo {

	/** 控件tag */
	public String tag;
	/** 控件的文字 */
	public String name;
	/** 控件的资源id */
	public int rid;
	/** 控件的实现方法 */
	public View.OnClickListener listener;

	public TitleTextViewInfo(String tag, String name, int rid,
			View.OnClickListener listener) {
		super();
		this.tag = tag;
		this.name = name;
		this.rid = rid;
		this.listener = listener;
	}

	/**
	 * rid stays 0 here, so this form cannot be told apart from a resource id of 0.
	 */
	public TitleTextViewInfo(String tag, String name, View.OnClickListener listener) {
		super();
		this.tag = tag;
		this.name = name;
		this.listener = listener;
	}

}
