/*
 * Shows toasts through one shared static Toast, created on first use and afterwards only given new
 * text. Each new message therefore replaces the one on screen instead of queuing behind it.
 */
package com.elrono.android.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 仅保持一个Toast在屏幕顯示，以实现所有的吐司不重叠、堆砌的问题！
 */
public class ToastAlone {
	private static Toast mToast = null;

	public static void show(Context context, String msg) {
		if (mToast == null) {
			mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		}
		mToast.setText(msg);
		mToast.show();
	}

	public static void show(Context context, int resId) {
		if (mToast == null) {
			mToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		}
		mToast.setText(resId);
		mToast.show();
	}

	public static void showNetworkError(Context context) {
		String str = "很抱歉！网络有问题，请检查，并重试！";
		show(context, str);
	}
}
