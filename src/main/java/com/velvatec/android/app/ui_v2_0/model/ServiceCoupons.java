/*
 * Describes one coupon as 17 String fields, each with a matching getter and setter, and has no
 * constructor beyond Java's default and no logic, so a new instance has every field null until
 * set. It implements Serializable without declaring serialVersionUID, so the runtime derives the
 * id from the class shape. Changing its fields or non-private methods changes that id, and streams
 * written earlier then fail to read.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;

public class ServiceCoupons implements Serializable {

	private String amountLimit;
	private String shelvesFlagName;
	private String couponsId;
	private String couponsCode;
	private String shelvesFlag;
	private String couponsName;
	private String couponsTypeName;
	private String serviceUserId;
	private String couponsPar;
	/**
	 * couponStatus and couponStatusName are independent fields, as are shelvesFlag with
	 * shelvesFlagName and couponsType with couponsTypeName. A code and its label stay in step only
	 * if the caller sets both.
	 */
	private String couponStatus;
	private String validityLimit;
	private String couponsNum;
	private String sendTimeEnd;
	private String actualNum;
	private String couponStatusName;
	private String couponsType;
	/**
	 * useNum, couponsNum and actualNum are counts kept as text. Nothing compares them, and any
	 * such check has to parse them first, since as text "9" sorts after "10".
	 */
	private String useNum;

	public String getUseNum() {
		return useNum;
	}

	public void setUseNum(String useNum) {
		this.useNum = useNum;
	}

	/**
	 * Setters for the remaining fields come first and getters after. Each setter stores its
	 * argument unchanged, null included.
	 */
	public void setAmountLimit(String amountLimit) {
		this.amountLimit = amountLimit;
	}

	public void setShelvesFlagName(String shelvesFlagName) {
		this.shelvesFlagName = shelvesFlagName;
	}

	public void setCouponsId(String couponsId) {
		this.couponsId = couponsId;
	}

	public void setCouponsCode(String couponsCode) {
		this.couponsCode = couponsCode;
	}

	public void setShelvesFlag(String shelvesFlag) {
		this.shelvesFlag = shelvesFlag;
	}

	public void setCouponsName(String couponsName) {
		this.couponsName = couponsName;
	}

	public void setCouponsTypeName(String couponsTypeName) {
		this.couponsTypeName = couponsTypeName;
	}

	public void setServiceUserId(String serviceUserId) {
		this.serviceUserId = serviceUserId;
	}

	public void setCouponsPar(String couponsPar) {
		this.couponsPar = couponsPar;
	}

	public void setCouponStatus(String couponStatus) {
		this.couponStatus = couponStatus;
	}

	public void setValidityLimit(String validityLimit) {
		this.validityLimit = validityLimit;
	}

	public void setCouponsNum(String couponsNum) {
		this.couponsNum = couponsNum;
	}

	public void setSendTimeEnd(String sendTimeEnd) {
		this.sendTimeEnd = sendTimeEnd;
	}

	public void setActualNum(String actualNum) {
		this.actualNum = actualNum;
	}

	public void setCouponStatusName(String couponStatusName) {
		this.couponStatusName = couponStatusName;
	}

	public void setCouponsType(String couponsType) {
		this.couponsType = couponsType;
	}

	public String getAmountLimit() {
		return amountLimit;
	}

	public String getShelvesFlagName() {
		return shelvesFlagName;
	}

	public String getCouponsId() {
		return couponsId;
	}

	public String getCouponsCode() {
		return couponsCode;
	}

	public String getShelvesFlag() {
		return shelvesFlag;
	}

	public String getCouponsName() {
		return couponsName;
	}

	public String getCouponsTypeName() {
		return couponsTypeName;
	}

	public String getServiceUserId() {
		return serviceUserId;
	}

	public String getCouponsPar() {
		return couponsPar;
	}

	public String getCouponStatus() {
		return couponStatus;
	}

	public String getValidityLimit() {
		return validityLimit;
	}

	public String getCouponsNum() {
		return couponsNum;
	}

	public String getSendTimeEnd() {
		return sendTimeEnd;
	}

	public String getActualNum() {
		return actualNum;
	}

	public String getCouponStatusName() {
		return couponStatusName;
	}

	public String getCouponsType() {
		return couponsType;
	}

}
