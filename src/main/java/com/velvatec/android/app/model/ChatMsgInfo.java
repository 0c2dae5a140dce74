/*
 * Holds one chat row for the chat list: sender nickname and avatar, send time, message text, and
 * isComMsg, true for a received message and false for one's own. Values are read only through
 * getters, and toString leaves out the avatar.
 */
package com.velvatec.android.app.model;

/**
 * 在线聊天消息（ChatMsgLvContentAdapter 的一行）
 */
public class ChatMsgInfo {
	private String name;		// 发送人昵称
	private String head_icon;	// 发送人头像
	private String date;		// 发送时间
	private String content;		// 消息内容
	private boolean isComMsg;	// true-收到的消息 false-自己发的消息

	public String getName() {
		return name;
	}
	public String getHead_icon() {
		return head_icon;
	}
	public String getDate() {
		return date;
	}
	public String getContent() {
		return content;
	}
	public boolean isComMsg() {
		return isComMsg;
	}
	@Override
	public String toString() {
		return "ChatMsgInfo [name=" + name + ", date=" + date + ", content="
				+ content + ", isComMsg=" + isComMsg + "]";
	}
}
