/*
 * Holds one merchant coupon as thirteen String fields with setters and getters. Instances are
 * Serializable, and BusinessVoucherModel keeps an ArrayList of them.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;

/**
 * Every field starts as an empty string, so a new instance returns "" rather than null from each
 * getter until a setter stores something else, including null. The fixed serialVersionUID of 1
 * keeps the serialized class identifier unchanged when fields are edited.
 */
public class BVoucher implements Serializable {
	/**
	 * 
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 优惠券id
	 */
	private String merchant_coupons_id = "";
	/**
	 * 优惠券验证码
	 */
	private String coupons_code = "";
	/**
	 * 商家主键id
	 */
	private String merchant_id = "";
	/**
	 * 优惠券名称
	 */
	private String coupons_name = "";
	/**
	 * 发放时间截至
	 */
	private String send_time_end = "";

	/**
	 * 有效期限
	 */
	private String validity_limit = "";
	/**
	 * 有效开始时间
	 */
	private String validity_time_start = "";
	/**
	 * 有效期结束时间
	 */
	private String validity_time_end = "";

	/**
	 * 赠送状态（根据状态去取名称）
	 */
	private String send_status = "";
	/**
	 * 优惠券数量
	 */
	private String coupons_num = "";
	/**
	 * 实际发放数量
	 */
	private String actual_num = "";
	/**
	 * 上下架标值
	 */
	private String shelves_flag = "";
	/**
	 * 赠送状态名称
	 */
	private String send_status_name = "";

	/**
	 * Setters store the value as given, with no trimming or null check. Counts such as coupons_num
	 * and actual_num and all the time fields are kept as text, so callers must parse them.
	 */
	public void setMerchant_coupons_id(String merchant_coupons_id) {
		this.merchant_coupons_id = merchant_coupons_id;
	}

	public void setCoupons_code(String coupons_code) {
		this.coupons_code = coupons_code;
	}

	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}

	public void setCoupons_name(String coupons_name) {
		this.coupons_name = coupons_name;
	}

	public void setSend_time_end(String send_time_end) {
		this.send_time_end = send_time_end;
	}

	public void setValidity_limit(String validity_limit) {
		this.validity_limit = validity_limit;
	}

	public void setValidity_time_start(String validity_time_start) {
		this.validity_time_start = validity_time_start;
	}

	public void setValidity_time_end(String validity_time_end) {
		this.validity_time_end = validity_time_end;
	}

	public void setSend_status(String send_status) {
		this.send_status = send_status;
	}

	public void setCoupons_num(String coupons_num) {
		this.coupons_num = coupons_num;
	}

	public void setActual_num(String actual_num) {
		this.actual_num = actual_num;
	}

	public void setShelves_flag(String shelves_flag) {
		this.shelves_flag = shelves_flag;
	}

	public void setSend_status_name(String send_status_name) {
		this.send_status_name = send_status_name;
	}

	/**
	 * Getters return the stored strings directly. send_status_name is set separately and is never
	 * derived from send_status, and the validity dates are not checked here.
	 */
	public String getMerchant_coupons_id() {
		return merchant_coupons_id;
	}

	public String getCoupons_code() {
		return coupons_code;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public String getCoupons_name() {
		return coupons_name;
	}

	public String getSend_time_end() {
		return send_time_end;
	}

	public String getValidity_limit() {
		return validity_limit;
	}

	public String getValidity_time_start() {
		return validity_time_start;
	}

	public String getValidity_time_end() {
		return validity_time_end;
	}

	public String getSend_status() {
		return send_status;
	}

	public String getCoupons_num() {
		return coupons_num;
	}

	public String getActual_num() {
		return actual_num;
	}

	public String getShelves_flag() {
		return shelves_flag;
	}

	public String getSend_status_name() {
		return send_status_name;
	}
}
