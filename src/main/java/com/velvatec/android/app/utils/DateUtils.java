package com.velvatec.android.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	private static final long ONE_MINUTE = 60 * 1000L;
	private static final long ONE_HOUR = 60 * ONE_MINUTE;
	private static final long ONE_DAY = 24 * ONE_HOUR;

	/**
	 * 把毫秒数按格式转换成日期（精度为格式所含的部分）
	 */
	public static Date transferLongToDate(String dateFormat, long millSec) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		try {
			return sdf.parse(sdf.format(new Date(millSec)));
		} catch (ParseException e) {
			e.printStackTrace();
			return new Date(millSec);
		}
	}

	/**
	 * 消息时间与现在的差，如“刚刚”、“5分钟前”、“3小时前”、“2天前”
	 */
	public static String getMsgTimeDiff(Date date) {
		long diff = System.currentTimeMillis() - date.getTime();
		if (diff < ONE_MINUTE) {
			return "刚刚";
		} else if (diff < ONE_HOUR) {
			return diff / ONE_MINUTE + "分钟前";
		} else if (diff < ONE_DAY) {
			return diff / ONE_HOUR + "小时前";
		} else {
			return diff / ONE_DAY + "天前";
		}
	}
}
