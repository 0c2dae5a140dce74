/*
 * Serializable class with no fields or methods, so its instances carry no data.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;

public class GetCheckCode implements Serializable {

	// 获取验证码
}
