/*
 * Wraps one page of message results: a list of MsgInfo records together with PageInfo and OptInfo
 * objects, stored by the constructor or setters and returned unchanged by the getters. Each
 * MsgInfo carries a message's ids, relation data, status and timestamps alongside the related user
 * and merchant profile fields, all as public strings.
 */
package com.velvatec.android.app.model;

import java.util.List;

/**
 * 我的消息列表信息
 */
public class MyMsgListInfo {
	private List<MsgInfo> dataInfo;
	private PageInfo pageInfo;
	/**
	 * The field, its constructor parameter and its accessors are all spelled optInfl, so any code
	 * that maps data onto this class by name must use that spelling.
	 */
	private OptInfo optInfl;
	public MyMsgListInfo() {
	}
	public MyMsgListInfo(List<MsgInfo> dataInfo, PageInfo pageInfo, OptInfo optInfl) {
		this.dataInfo = dataInfo;
		this.pageInfo = pageInfo;
		this.optInfl = optInfl;
	}

	public List<MsgInfo> getDataInfo() {
		return dataInfo;
	}

	public void setDataInfo(List<MsgInfo> dataInfo) {
		this.dataInfo = dataInfo;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
	public OptInfo getOptInfl() {
		return optInfl;
	}

	public void setOptInfl(OptInfo optInfl) {
		this.optInfl = optInfl;
	}

	/**
	 * dataInfo, pageInfo and optInfl are each dereferenced through toString, so all three must be
	 * set before this is called; otherwise a NullPointerException is thrown.
	 */
	@Override
	public String toString() {
		return "MyMsgListInfo [dataInfo=" + dataInfo.toString() + ", pageInfo="
				+ pageInfo.toString() + ", optInfl=" + optInfl.toString() + "]";
	}


	/**
	 * MsgInfo is an inner, non-static class. Each instance therefore holds a reference to an
	 * enclosing MyMsgListInfo and must be created as outerInstance.new MsgInfo(). Its fields are
	 * public, have no initialisers and start as null.
	 */
	public class MsgInfo {
		/**
		 * 消息ID
		 */
		public String msg_id;
		/**
		 * 消息关联id
		 */
		public String relation_id;
		/**
		 * 消息关联类型
		 */
		public String relation_type;
		/**
		 * 消息文字内容
		 */
		public String relation_content;
		/**
		 * 消息发送人id
		 */
		public String send_user_id;
		/**
		 * 消息接收人id
		 */
		public String receive_user_id;
		/**
		 * 状态
		 */
		public String status;
		/**
		 * 创建时间
		 */
		public String create_time;
		/**
		 * 修改时间
		 */
		public String update_time;
		/**
		 * 用户ID
		 */
		public String user_id;
		/**
		 * 用户CODE
		 */
		public String user_code;
		/**
		 * 用户昵称
		 */
		public String nick_name;
		/**
		 * 用户姓名
		 */
		public String user_name;
		/**
		 * 用户手机
		 */
		public String user_phone;
		/**
		 * 用户性别
		 */
		public String sex;
		/**
		 * 用户年龄
		 */
		public String age;
		/**
		 * 用户头像
		 */
		public String head_icon;
		/**
		 * 用户位置
		 */
		public String user_addr;
		/**
		 * 用户类型
		 */
		public String user_type;
		/**
		 * 用户类型名称
		 */
		public String user_type_name;
		/**
		 * 商家ID
		 */
		public String merchant_id;
		/**
		 * 商家CODE
		 */
		public String merchant_code;
		/**
		 * 商家行业ID
		 */
		public String industry_id;
		/**
		 * 商家行业名称
		 */
		public String industry_name;
		/**
		 * 商家地址
		 */
		public String merchant_addr;
		/**
		 * 商家等级
		 */
		public String merchant_level;
		/**
		 * 商家服务状态
		 */
		public String service_status;
		/**
		 * 支付方式
		 */
		public String payment_type;
		/**
		 * 是否当面付
		 */
		public String if_face_pay;
		/**
		 * 商家联系手机
		 */
		public String merchant_phone;
		/**
		 * 服务半径
		 */
		public String service_radius;
		/**
		 * 商家纬度
		 */
		public String merchant_latitude;
		/**
		 * 商家经度
		 */
		public String merchant_logitude;
		/**
		 * 自我介绍
		 */
		public String introduction;
	}
}
