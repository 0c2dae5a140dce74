package com.velvatec.android.app.ui_v2_0.model;

/**
 * 一条消息（msg/getNewMsgInfo 的各类最新消息、msg/getMsgList 的元素）；
 * 与 v1 model.MyMsgListInfo.MsgInfo 不是同一个类
 */
public class MsgInfo {
	/**
	 * Compared as text: "1" system, "2" account, "3" activity.
	 */
	private String bigType;		// 消息大类 1系统 2账户 3活动
	private String content;		// 消息内容
	private String showTime;	// 显示时间
	private String updateTime;	// 更新时间

	public String getBigType() {
		return bigType;
	}
	public String getContent() {
		return content;
	}
	public String getShowTime() {
		return showTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	@Override
	public String toString() {
		return "MsgInfo [bigType=" + bigType + ", content=" + content
				+ ", showTime=" + showTime + ", updateTime=" + updateTime + "]";
	}
}
