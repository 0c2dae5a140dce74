/*
 * Represents one message in an order's service or demand conversation. The type code marks it as
 * text, image or voice, and the matching path or content field carries the payload. It implements
 * Serializable, so an instance can be written out whole by Java serialization as long as its
 * fields are Strings. The three MSG_TYPE constants are the codes callers compare type against. The
 * bean itself never checks type against which path fields are filled.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;

/**
 * 服务断//需求消息
 * 
 * 
 */
public class ServiceNeedInfo implements Serializable {

	/**
	 * Codes are Strings, so compare them with equals, for example
	 * MSG_TYPE_IMAGE.equals(info.getType()).
	 */
	public static final String MSG_TYPE_TEXT = "1"; // 消息类型为：文字
	public static final String MSG_TYPE_IMAGE = "2"; // 消息类型为：图片
	public static final String MSG_TYPE_VOICE = "3"; // 消息类型为：语音

	private String message_id; // 消息id
	private String order_id; // 订单id
	private String img_path; // 图片路径
	private String voice_path; // 语音路径
	private String attachment_path; // 附件路径
	/**
	 * MSG_TYPE_VOICE adds code "3" to the two codes listed here. In that case voice_path and
	 * duration are the fields meant to be filled.
	 */
	private String type; // 消息类型 1-文字 2-图片
	private String duration; // 语音时长
	private String send_time; // 发送时间
	private String content; // 信息内容

	public ServiceNeedInfo() {
		super();
	}

	/**
	 * Short form for a message composed on the spot. Only type, send time and content are set,
	 * leaving ids, paths and duration null.
	 */
	public ServiceNeedInfo(String type, String send_time, String content) {
		super();
		this.type = type;
		this.send_time = send_time;
		this.content = content;
	}

	/**
	 * Full form. The arguments follow field order except that the duration argument comes last,
	 * after content, and is stored in duration.
	 */
	public ServiceNeedInfo(String message_id, String order_id,
			String img_path, String voice_path, String attachment_path,
			String type, String send_time, String content, String voice_duration) {
		super();
		this.message_id = message_id;
		this.order_id = order_id;
		this.img_path = img_path;
		this.voice_path = voice_path;

		this.attachment_path = attachment_path;
		this.type = type;
		this.send_time = send_time;
		this.content = content;
		this.duration = voice_duration;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getDuration() {
		return duration;
	}

	/**
	 * The parameter is named voice_duration, but it sets the same duration field that getDuration
	 * returns.
	 */
	public void setDuration(String voice_duration) {
		this.duration = voice_duration;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public String getVoice_path() {
		return voice_path;
	}

	public void setVoice_path(String voice_path) {
		this.voice_path = voice_path;
	}

	public String getAttachment_path() {
		return attachment_path;
	}

	public void setAttachment_path(String attachment_path) {
		this.attachment_path = attachment_path;
	}

	@Override
	public String toString() {
		// Prints all nine instance fields by direct concatenation, so null ones appear as null
		// rather than throwing.
		return "ServiceNeedInfo [message_id=" + message_id + ", order_id="
				+ order_id + ", img_path=" + img_path + ", voice_path="
				+ voice_path + ", attachment_path=" + attachment_path
				+ ", type=" + type + ", duration=" + duration
				+ ", send_time=" + send_time + ", content=" + content + "]";
	}

}
