/*
 * Holds the resource ids for one order tab: a normal icon, a pressed icon and a text label.
 */
package com.velvatec.android.app.model;

public class MyOrderTabInfo {
	public int iconResIDNormal = 0;
	public int iconResIDPress = 0;
	public int textResID;
	public MyOrderTabInfo(int _iconResIDNormal, int _iconResIDPress,
			int _textResID) {
		iconResIDNormal = _iconResIDNormal;
		iconResIDPress = _iconResIDPress;
		textResID = _textResID;
	}
	/**
	 * Text-only tab; both icon ids keep their initial value of 0.
	 */
	public MyOrderTabInfo(int _textResID) {
		textResID = _textResID;
	}
}
