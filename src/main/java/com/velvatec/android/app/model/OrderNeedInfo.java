/*
 * Holds one order requirement, either text or a recorded voice clip; msgType tells whether content
 * applies or url and time do. It is Serializable so it can be passed in an Intent.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;

/**
 * 下单需求：文字（msgType "1"）或语音（msgType "3"，url 为录音文件，time 为时长）；
 * Serializable，放在 Intent 里传递（"orderNeedInfoItem"）
 */
public class OrderNeedInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String msgType;	// 需求类型 1-文字 3-语音
	private String url;		// 语音文件路径
	private String content;	// 文字内容
	private String time;	// 语音时长

	/**
	 * All four values are fixed here. There are no setters, so a changed need means a new
	 * instance.
	 */
	public OrderNeedInfo(String msgType, String url, String content, String time) {
		super();
		this.msgType = msgType;
		this.url = url;
		this.content = content;
		this.time = time;
	}
	public String getMsgType() {
		return msgType;
	}
	public String getUrl() {
		return url;
	}
	public String getContent() {
		return content;
	}
	public String getTime() {
		return time;
	}
	@Override
	public String toString() {
		return "OrderNeedInfo [msgType=" + msgType + ", url=" + url
				+ ", content=" + content + ", time=" + time + "]";
	}
}
