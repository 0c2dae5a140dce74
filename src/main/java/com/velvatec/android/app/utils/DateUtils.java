/*
 * Truncates timestamps to a format's precision and describes how many days a date lies before
 * today.
 */
package com.velvatec.android.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

	/**
	 * 把毫秒数按格式转换成日期（精度为格式所含的部分）
	 */
	public static Date transferLongToDate(String dateFormat, long millSec) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		try {
			// Formatting and then parsing drops the fields the pattern lacks; with yyyy-MM-dd the
			// result is local midnight of that day.
			return sdf.parse(sdf.format(new Date(millSec)));
		} catch (ParseException e) {
			e.printStackTrace();
			return new Date(millSec);
		}
	}

	/**
	 * 消息日期与今天相差的天数：“今天”、“昨天”、“2天前”（调用处传入的是只含日期的时间）
	 */
	public static String getMsgTimeDiff(Date date) {
		Date today = transferLongToDate("yyyy-MM-dd", System.currentTimeMillis());
		Date day = transferLongToDate("yyyy-MM-dd", date.getTime());
		// Rounding makes a 23- or 25-hour span between two midnights count as one day, for example
		// 23/24 = 0.96, which rounds to 1.
		long days = Math.round((today.getTime() - day.getTime()) / (double) ONE_DAY);
		// Dates after today give a negative count and also read as today.
		if (days <= 0) {
			return "今天";
		} else if (days == 1) {
			return "昨天";
		} else {
			return days + "天前";
		}
	}
}
