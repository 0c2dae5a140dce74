/*
 * Converts between date strings, Date objects and epoch milliseconds with SimpleDateFormat;
 * stringToLong chains stringToDate using the seconds pattern with dateToLong and turns any parse
 * failure into 0.
 */
package com.velvatec.android.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormUtils {
	 	private static final String format= "yyyy-MM-dd HH:mm:ss";
	    
	    /**  
	     * 取当前时间  
	     * @return 当前时间字符串
	     */  
	    public static String currentTime() {  
	        // A new formatter is built per call, using the default time zone and locale; the
	        // output stops at minutes, so stringToLong returns 0 for it, because its pattern also
	        // needs seconds.
	        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");  
	        String ctime = formatter.format(new Date(System.currentTimeMillis()));  
	  
	        return ctime;  
	    }  
	  
	  
	    /**  
	     * 将字符串转成Long型毫秒数，解析失败时返回0
	     * @param strTime  yyyy-MM-dd HH:mm:ss格式的时间
	     * @return 毫秒数
	     */  
	    public static long stringToLong(String strTime) {  
	        Date date = null;
			try {
				date = TimeFormUtils.stringToDate(strTime,format);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		    // date stays null only when parsing threw, so 0 is the failure value.
		    if (date == null) {  
		        return 0;  
		    } else {  
		        long currentTime = TimeFormUtils.dateToLong(date);  
		        return currentTime;  
		    }  
	    }  
	    
	    /**  
	     * 将字符串按指定格式转为日期
	     * @param strTime 时间字符串
	     * @param formatType 格式
	     * @return 日期
	     */  
	    public static Date stringToDate(String strTime, String formatType)  
	            throws ParseException {  
	        // Parsing is lenient by default and reads from the start of strTime.
	        SimpleDateFormat formatter = new SimpleDateFormat(formatType);  
	        return formatter.parse(strTime);
	    }  
	    
	    
	    /**
		 * 日期转换成毫秒数
		 * 
		 * @param date
		 *            日期
		 * @return 毫秒数
		 */
		public static long dateToLong(Date date) {
	        return date.getTime();  
	    }  
	  
}
