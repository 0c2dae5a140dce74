/*
 * Input filter that caps an edit field at maxLength characters by cutting inserted text down to
 * the room left once the replaced range is removed.
 */
package com.velvatec.android.app.ui_v2_0.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入框的最大字数
 */
public class CustomLengthFilter implements InputFilter {

	private int maxLength;

	public CustomLengthFilter(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// 保留替换后剩余的可输入字数
		int keep = maxLength - (dest.length() - (dend - dstart));
		if (keep <= 0) {
			return "";
		} else if (keep >= end - start) {
			return null;
		} else {
			// Example: maxLength 10, a field with 8 characters and no selection, and a paste of 5
			// characters give keep 2, so only the first 2 are inserted.
			return source.subSequence(start, start + keep);
		}
	}
}
