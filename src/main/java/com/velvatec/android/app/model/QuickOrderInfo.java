/*
 * Pairs an order summary with an OptInfo; unlike OrderDetailInfo it is not Serializable. Within
 * this class OrderInfo names the nested QuickOrderInfo.OrderInfo, which shadows the top-level
 * model.OrderInfo, so getOrderInfo and setOrderInfo take the nested type with its twelve String
 * fields covering ids, payer, receiver and coupons.
 */
package com.velvatec.android.app.model;

public class QuickOrderInfo {
	private OrderInfo orderInfo;
	private OptInfo optInfo;

	public QuickOrderInfo(){
		
	}
	
	public QuickOrderInfo(OrderInfo orderInfo, OptInfo optInfo) {
		this.orderInfo = orderInfo;
		this.optInfo = optInfo;
	}

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	public OptInfo getOptInfo() {
		return optInfo;
	}

	public void setOptInfo(OptInfo optInfo) {
		this.optInfo = optInfo;
	}

	@Override
	public String toString() {
		// Concatenates without calling toString explicitly, so a null orderInfo or optInfo prints
		// as "null" instead of throwing.
		return "QuickOrderInfo [orderInfo=" + orderInfo + ", optInfo="
				+ optInfo + "]";
	}
	
	
	
	/**
	 * Non-static inner class, so creating one needs an enclosing QuickOrderInfo instance, as in
	 * quick.new OrderInfo(). All fields are public and start as "", so unset values read as empty;
	 * only four of them have getters and setters, and the rest are read and written directly.
	 */
	public class OrderInfo{
		public String order_id = "";	//订单ID
		public String order_no = "";	//订单编号
		public String user_id = "";		//发单人ID
		public String merchant_id = "";	//加盟商ID
		public String merchant_user_id = "";//加盟商用户ID
		public String payer_id = "";		//支付者ID
		public String receiver_id = "";		//收款方ID
		public String merchant_coupons_code = "";//商家优惠券编码
		public String merchant_coupons_amount = "";//商家优惠券金额
		public String platform_coupons_amount = "";	//平台优惠券金额
		public String platform_coupons_code = "";	//平台优惠券编码
		public String coupons_publish_type = "";	//优惠卷发放方式
		
		public String getOrder_id() {
			return order_id;
		}
		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}
		public String getUser_id() {
			return user_id;
		}
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		public String getMerchant_id() {
			return merchant_id;
		}
		public void setMerchant_id(String merchant_id) {
			this.merchant_id = merchant_id;
		}
		public String getMerchant_user_id() {
			return merchant_user_id;
		}
		public void setMerchant_user_id(String merchant_user_id) {
			this.merchant_user_id = merchant_user_id;
		}
		@Override
		public String toString() {
			return "OrderInfo [order_id=" + order_id + ", order_no="
					+ order_no + ", user_id=" + user_id + ", merchant_id="
					+ merchant_id + ", merchant_user_id=" + merchant_user_id
					+ ", payer_id=" + payer_id + ", receiver_id=" + receiver_id
					+ ", merchant_coupons_code=" + merchant_coupons_code
					+ ", merchant_coupons_amount=" + merchant_coupons_amount
					+ ", platform_coupons_amount=" + platform_coupons_amount
					+ ", platform_coupons_code=" + platform_coupons_code
					+ ", coupons_publish_type=" + coupons_publish_type + "]";
		}
		
		
	}
	
}
