package com.elrono.android.sdk.utils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeUtil {

	/**
	 * return date format string from Timestamp
	 * 
	 * @param timeS
	 *            Timestamp
	 * @param fromatPatt
	 *            such : "MM-dd","HH:mm","MM-dd HH:mm","yyyy-MM-dd HH:mm","yyyy-MM-dd"
	 * @return date string in the given format, or "" on error
	 */
	public static String timeStamp2DateFormatString(String timeS,
			String fromatPatt) {
		// Long.parseLong sits outside any try, so a value it cannot parse throws
		// NumberFormatException to the caller. Only the long overload turns errors into "".
		long time = Long.parseLong(StringUtil.isNum(timeS));
		return timeStamp2DateFormatString(time, fromatPatt);
	}

	/**
	 * return date format string from Timestamp
	 * 
	 * @param time
	 *            Timestamp
	 * @param fromatPatt
	 *            such : "MM-dd","HH:mm","MM-dd HH:mm","yyyy-MM-dd HH:mm","yyyy-MM-dd"
	 * @return date string in the given format, or "" on error
	 */
	public static String timeStamp2DateFormatString(long time, String fromatPatt) {
		String temp = "";
		try {
			// time is in epoch milliseconds and is formatted in the default time zone. A bad
			// pattern is caught and yields "".
			temp = (new DateTime(time)).toString(fromatPatt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * return timestamp(long) from format Time String
	 * 
	 * @param timeS
	 *            format time string
	 * @param fromatPatt
	 *            format such : yyyy-MM-dd-HH-mm-ss
	 * @return Timestamp, or 0 on error
	 */
	public static long formatTime2Long(String timeS, String fromatPatt) {
		long temp = 0;
		try {
			DateTimeFormatter format = DateTimeFormat.forPattern(fromatPatt);
			// The string is parsed in the default zone unless the pattern carries one. Any failure
			// returns 0, which cannot be told apart from the epoch itself.
			temp = DateTime.parse(timeS, format).getMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}
}
