package com.elrono.android.sdk.utils;

import android.content.Context;

/**
 * Unit conversion by the screen density.
 */
public class MeasureUtil {

	/** dp to pixels, rounded. */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds: 11 dp at density 1.5 is 16.5, giving 17.
		return (int) (dpValue * scale + 0.5f);
	}

	/** pixels to sp. */
	public static float px2sp(Context context, int pxValue) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Not rounded: the result may have a fraction.
		return pxValue / fontScale;
	}

}
