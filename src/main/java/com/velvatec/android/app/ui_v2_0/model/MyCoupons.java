/*
 * Carries one coupon record as flat fields: identifiers, name and type, face value and order
 * limit, validity window, use status, and the service side's nickname, sex and avatars. Every
 * field except useStatus is a String, so timestamps, amounts and codes are stored as text, and any
 * arithmetic or comparison needs parsing by the caller. Each field has a plain setter and getter
 * with no checks. The class declares no constructor, so a new instance has null strings and a
 * useStatus of 0.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;

/**
 *
 * 我的优惠劵
 *
 */
public class MyCoupons implements Serializable{
	/**
	 * 失效时间戳
	 */
	private String validityTimeEnd;
	/**
	 * 订单消费额度限制
	 */
	private String amountLimit;
	/**
	 * 服务端昵称
	 */
	private String serviceNickName;
	/**
	 * 服务端性别
	 */
	private String serviceSex;
	/**
	 * 使用时间戳
	 */
	private String useStatusTime;
	/**
	 * 优惠券编号
	 */
	private String couponsId;
	/**
	 * 优惠券明细编号
	 */
	private String couponsDetailId;
	/**
	 * 优惠券名称
	 */
	private String couponsName;
	/**
	 * 优惠券类型名称
	 */
	private String couponsTypeName;
	/**
	 * 优惠券使用状态
	 */
	private int useStatus;
	/**
	 * 服务端大头像
	 */
	private String serviceBigHeadIcon;
	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * 生效时间戳
	 */
	private String validityTimeStart;
	/**
	 * 优惠券面值
	 */
	private String couponsPar;
	/**
	 * 状态名称
	 */
	private String statusName;
	/**
	 * 服务端小头像
	 */
	private String serviceSmallHeadIcon;
	/**
	 * 优惠券发布类型
	 */
	private String couponsPublishType;
	/**
	 * 优惠券发布类型名称
	 */
	private String couponsPublishTypeName;
	/**
	 * 优惠券状态
	 */
	private String status;
	/**
	 * 优惠券类型
	 */
	private String couponsType;
	/**
	 * The setters are grouped here ahead of the getters; none validates or trims its argument, so
	 * empty or null strings are stored as given.
	 */
	public void setValidityTimeEnd(String validityTimeEnd){
		this.validityTimeEnd = validityTimeEnd;
	}

	public void setAmountLimit(String amountLimit){
		this.amountLimit = amountLimit;
	}

	public void setServiceNickName(String serviceNickName){
		this.serviceNickName = serviceNickName;
	}

	public void setServiceSex(String serviceSex){
		this.serviceSex = serviceSex;
	}

	public void setUseStatusTime(String useStatusTime){
		this.useStatusTime = useStatusTime;
	}

	public void setCouponsId(String couponsId){
		this.couponsId = couponsId;
	}

	public void setCouponsDetailId(String couponsDetailId){
		this.couponsDetailId = couponsDetailId;
	}

	public void setCouponsName(String couponsName){
		this.couponsName = couponsName;
	}

	public void setCouponsTypeName(String couponsTypeName){
		this.couponsTypeName = couponsTypeName;
	}

	/**
	 * Unlike the other setters, this one takes an int; a coupon whose useStatus was never set
	 * reads as 0.
	 */
	public void setUseStatus(int useStatus){
		this.useStatus = useStatus;
	}

	public void setServiceBigHeadIcon(String serviceBigHeadIcon){
		this.serviceBigHeadIcon = serviceBigHeadIcon;
	}

	public void setCreateTime(String createTime){
		this.createTime = createTime;
	}

	/**
	 * Stores the start timestamp as given; the end is set through setValidityTimeEnd, and the two
	 * are independent fields.
	 */
	public void setValidityTimeStart(String validityTimeStart){
		this.validityTimeStart = validityTimeStart;
	}

	/**
	 * The face value is text, and comparing two values as strings orders "10" before "9", so parse
	 * them before comparing.
	 */
	public void setCouponsPar(String couponsPar){
		this.couponsPar = couponsPar;
	}

	public void setStatusName(String statusName){
		this.statusName = statusName;
	}

	public void setServiceSmallHeadIcon(String serviceSmallHeadIcon){
		this.serviceSmallHeadIcon = serviceSmallHeadIcon;
	}

	public void setCouponsPublishType(String couponsPublishType){
		this.couponsPublishType = couponsPublishType;
	}

	public void setCouponsPublishTypeName(String couponsPublishTypeName){
		this.couponsPublishTypeName = couponsPublishTypeName;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public void setCouponsType(String couponsType){
		this.couponsType = couponsType;
	}

	/**
	 * The getters return the stored values directly; for the String fields this exposes nothing
	 * mutable, since String is immutable.
	 */
	public String getValidityTimeEnd(){
		return validityTimeEnd;
	}

	public String getAmountLimit(){
		return amountLimit;
	}

	public String getServiceNickName(){
		return serviceNickName;
	}

	public String getServiceSex(){
		return serviceSex;
	}

	public String getUseStatusTime(){
		return useStatusTime;
	}

	public String getCouponsId(){
		return couponsId;
	}

	public String getCouponsDetailId(){
		return couponsDetailId;
	}

	public String getCouponsName(){
		return couponsName;
	}

	public String getCouponsTypeName(){
		return couponsTypeName;
	}

	/**
	 * Returns 0 when setUseStatus was never called, since int fields default to zero.
	 */
	public int getUseStatus(){
		return useStatus;
	}

	public String getServiceBigHeadIcon(){
		return serviceBigHeadIcon;
	}

	public String getCreateTime(){
		return createTime;
	}

	public String getValidityTimeStart(){
		return validityTimeStart;
	}

	public String getCouponsPar(){
		return couponsPar;
	}

	public String getStatusName(){
		return statusName;
	}

	public String getServiceSmallHeadIcon(){
		return serviceSmallHeadIcon;
	}

	public String getCouponsPublishType(){
		return couponsPublishType;
	}

	public String getCouponsPublishTypeName(){
		return couponsPublishTypeName;
	}

	public String getStatus(){
		return status;
	}

	public String getCouponsType(){
		return couponsType;
	}

}
