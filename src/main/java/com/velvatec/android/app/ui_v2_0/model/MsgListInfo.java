/*
 * Groups three MsgInfo holders for system, account and activity messages. Each starts as a new
 * MsgInfo, so the getters return non-null until a setter passes null. Unlike the other model
 * classes here, it is not Serializable.
 */
package com.velvatec.android.app.ui_v2_0.model;

/**
 * 系统消息、账户消息、活动消息
 *
 */
public class MsgListInfo {
	private MsgInfo systemMsgInfo = new MsgInfo();
	private MsgInfo accountMsgInfo = new MsgInfo();
	private MsgInfo activityMsgInfo = new MsgInfo();

	public MsgInfo getSystemMsgInfo() {
		return systemMsgInfo;
	}

	public void setSystemMsgInfo(MsgInfo systemMsgInfo) {
		this.systemMsgInfo = systemMsgInfo;
	}

	public MsgInfo getAccountMsgInfo() {
		return accountMsgInfo;
	}

	public void setAccountMsgInfo(MsgInfo accountMsgInfo) {
		this.accountMsgInfo = accountMsgInfo;
	}
	
	public MsgInfo getActivityMsgInfo() {
		return activityMsgInfo;
	}

	public void setActivityMsgInfo(MsgInfo activityMsgInfo) {
		this.activityMsgInfo = activityMsgInfo;
	}



}
