/*
 * Turns a distance in meters, given as text, into a short label. Values below 1000 fall into 100
 * meter buckets, and values from 1000 up are shown in kilometers with two decimals.
 */
package com.velvatec.android.app.utils;

import android.text.TextUtils;

/**
 * 
 * @Description 计算距离 ： 将距离转换成可易于阅读带单位格式
 */
public class DistanceUtils {

	/**
	 * 将以米为单位的距离转换为带单位的文字
	 * 
	 * @param distance
	 * @return
	 */
	public static String convertDistance(String distance) {
		// Empty input and the literal text null get a fixed label, while other text that fails to
		// parse falls into the catch and returns an empty string.
		if(TextUtils.isEmpty(distance)||distance.equals("null")){
			return "未知";
		}
		String result = "";
		try {
			float dis = Float.parseFloat(distance);
			if (dis <= 100) {
				result = "100m以内";
			} else if (dis <= 200) {
				result = "200m以内";
			} else if (dis <= 300) {
				result = "300m以内";
			} else if (dis <= 400) {
				result = "400m以内";
			} else if (dis <= 500) {
				result = "500m以内";
			} else if (dis <= 600) {
				result = "600m以内";
			} else if (dis <= 700) {
				result = "700m以内";
			} else if (dis <= 800) {
				result = "800m以内";
			} else if (dis <= 900) {
				result = "900m以内";
			} else if (dis < 1000) {
				result = "1000m以内";
			} else {
				// Example: 2468 meters becomes 2.468 km, then 246.8 rounds to 247, giving 2.47km.
				dis = (float) Math.round(dis) / 1000;
				result = Math.round(dis * 100) / 100.0F + "km";
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 保留两位小数
	 * 
	 * @param data
	 * @return
	 */
	public static double numTwoPoint(float data) {
		// Rounds half up to two places; for example, 3.14159 becomes 3.14.
		return (double) Math.round(data * 100) / 100;
	}
}
