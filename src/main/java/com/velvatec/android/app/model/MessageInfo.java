package com.velvatec.android.app.model;

/**
 * 消息实体类
 */
public class MessageInfo {

	/**消息id*/
	public String msg_id;
	/**消息状态*/
	public String status;
	/**发送消息人id*/
	public String send_user_id;
	/**接收消息人id*/
	public String receive_user_id;
	/**消息接收类型*/
	public String msg_receive_type;
	/**用户类型*/
	public String user_type;
	/**用户类型名称*/
	public String user_type_name;
	/**用户id*/
	public String user_id;
	/**用户编号*/
	public String user_code;
	/**用户名字*/
	public String user_name;
	/**用户昵称*/
	public String nick_name;
	/**用户性别*/
	public String sex;
	/**用户年龄*/
	public String age;
	/**用户头像*/
	public String head_icon;
	/**用户电话*/
	public String user_phone;
	/**用户地址*/
	public String user_addr;
	/**简介*/
	public String introduction;
	/**商家id*/
	public String merchant_id;
	/**商户编号*/
	public String merchant_code;
	/**商家电话*/
	public String merchant_phone;
	/**商家地址*/
	public String mercahnt_addr;
	/**商家纬度*/
	public String merchant_latitude;
	/**商家经度*/
	public String merchant_longitude;
	/**商家级别*/
	public String merchant_level;
	/**行业id*/
	public String industry_id;
	/**行业名称*/
	public String industry_name;
	/**消息创建时间*/
    public String create_time; 
	/**更新时间*/
	public String update_time;
	/**关系类型*/
    public String relation_type; 
	/**关系内容*/
    public String relation_content;  
	/**关系id*/
    public String relation_id;
	/** 订单状态*/
	public String order_status;
	/** 是否使用优惠券*/
	public String if_have_coupons;
	/** 是否当面支付*/
	public String if_face_pay;
	/** 支付方式*/
	public String payment_type;
	/** 服务方式*/
	public String service_status;
	/** 服务半径*/
	public String service_radius;
	/** 操作状态*/
	public String operate_status;

}
