/*
 * Shows or hides the soft keyboard for a view through the input method service.
 */
package com.velvatec.android.app.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具
 */
public class InputUtils {

	/**
	 * 隐藏软键盘
	 */
	public static void HideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 输入框获取焦点并弹出软键盘
	 */
	public static void KeyBoard(EditText edit) {
		KeyBoard(edit, "open");
	}

	/**
	 * 打开（"open"）或关闭软键盘；延时执行，等输入框所在窗口显示后再操作
	 */
	public static void KeyBoard(final EditText edit, final String status) {
		// Focus is taken at once so that the delayed show finds a focused field to attach the
		// keyboard to.
		if ("open".equals(status)) {
			edit.setFocusable(true);
			edit.setFocusableInTouchMode(true);
			edit.requestFocus();
		}
		// The 300 ms delay applies to both directions; any status other than "open" hides the
		// keyboard instead of showing it.
		edit.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if ("open".equals(status)) {
					imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
				} else {
					imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
				}
			}
		}, 300);
	}
}
