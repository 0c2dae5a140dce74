package com.velvatec.android.app.utils;

/**
 * 友盟分享工具类
 */
public class UMShareUtil {
	
}
