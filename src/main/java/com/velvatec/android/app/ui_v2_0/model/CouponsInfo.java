/*
 * Describes one received coupon as twenty plain strings: ids, use and validity state, face value
 * and threshold, type and publish type with their display names, and the publishing service user's
 * nickname, sex and two head icons. Values are filled either all at once by the positional
 * constructor or one by one through setters after the no-argument constructor, and the getters
 * hand them back unchanged. Nothing is parsed, so amounts and times stay text and any arithmetic
 * or date comparison must happen in the caller. toString lists every field for logging.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;

/**
 * @Description:  优惠券(单个)Model
 * @Package:      com.velvatec.android.app.ui_v2_0.model
 */
public class CouponsInfo implements Serializable {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 1L;

    /**
     * With serialVersionUID pinned to 1, Java serialization still accepts streams written before a
     * field was added or removed; a field missing from the stream comes back null, so readers must
     * tolerate null in any of these strings.
     */
    private String  couponsDetailId;            // 优惠券详情表ID
    private String  couponsId;                  // 优惠券ID
    private String  useStatus;                  // 使用状态
    private String  useStatusTime;              // 有效期或使用时间
    /**
     * status and statusName are stored independently; setting one never updates the other, so a
     * caller changing the code must also set the label.
     */
    private String  status;                     // 优惠券状态
    private String  statusName;                 // 优惠券状态名
    private String  createTime;                 // 优惠券领取时间
    private String  couponsPublishType;         // 优惠券发布类型
    private String  couponsPublishTypeName;     // 优惠券发布类型名
    /**
     * Face value and threshold are kept as text, e.g. "10" and "100"; comparing them as strings
     * would order "9" after "10", so convert to numbers before any comparison.
     */
    private String  couponsPar;                 // 优惠券面值
    private String  amountLimit;                // 优惠券门槛
    private String  couponsName;                // 优惠券名称
    private String  couponsType;                // 优惠券类型
    private String  couponsTypeName;            // 优惠券类型名称
    /**
     * Start and end of validity are separate strings with no ordering check, so an end earlier
     * than the start is stored as given.
     */
    private String  validityTimeStart;          // 有效期起始时间
    private String  validityTimeEnd;            // 有效期结束时间
    private String  serviceNickName;            // 优惠券发布者昵称
    private String  serviceSex;                 // 优惠券发布者性别
    private String  serviceBigHeadIcon;         // 大图
    private String  serviceSmallHeadIcon;       // 小图

    /**
     * Default constructor
     */
    public CouponsInfo() {}

    /**
     * Custom constructor
     */
    public CouponsInfo(String couponsDetailId, String couponsId, String useStatus,
			String useStatusTime, String status, String statusName,
			String createTime, String couponsPublishType,
			String couponsPublishTypeName, String couponsPar,
			String amountLimit, String couponsName, String couponsType,
			String couponsTypeName, String validityTimeStart,
			String validityTimeEnd, String serviceNickName, String serviceSex,
			String serviceBigHeadIcon, String serviceSmallHeadIcon) {
		// The twenty parameters are all String and follow the field declaration order exactly;
		// swapping two adjacent arguments, such as couponsPar and amountLimit, still compiles and
		// silently stores each value in the wrong field.
		super();
		this.couponsDetailId = couponsDetailId;
		this.couponsId = couponsId;
		this.useStatus = useStatus;
		this.useStatusTime = useStatusTime;
		this.status = status;
		this.statusName = statusName;
		this.createTime = createTime;
		this.couponsPublishType = couponsPublishType;
		this.couponsPublishTypeName = couponsPublishTypeName;
		this.couponsPar = couponsPar;
		this.amountLimit = amountLimit;
		this.couponsName = couponsName;
		this.couponsType = couponsType;
		this.couponsTypeName = couponsTypeName;
		this.validityTimeStart = validityTimeStart;
		this.validityTimeEnd = validityTimeEnd;
		this.serviceNickName = serviceNickName;
		this.serviceSex = serviceSex;
		this.serviceBigHeadIcon = serviceBigHeadIcon;
		this.serviceSmallHeadIcon = serviceSmallHeadIcon;
	}

	/* getter & setter */
	public String getCouponsDetailId() {
		return couponsDetailId;
	}
	/**
	 * Every setter stores its argument as given, null included, and every getter returns the
	 * stored reference, so no accessor applies defaults or trimming.
	 */
	public void setCouponsDetailId(String couponsDetailId) {
		this.couponsDetailId = couponsDetailId;
	}
	public String getCouponsId() {
		return couponsId;
	}
	public void setCouponsId(String couponsId) {
		this.couponsId = couponsId;
	}
	public String getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(String useStatus) {
		this.useStatus = useStatus;
	}
	public String getUseStatusTime() {
		return useStatusTime;
	}
	public void setUseStatusTime(String useStatusTime) {
		this.useStatusTime = useStatusTime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatusName() {
		return statusName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getCouponsPublishType() {
		return couponsPublishType;
	}
	public void setCouponsPublishType(String couponsPublishType) {
		this.couponsPublishType = couponsPublishType;
	}
	public String getCouponsPublishTypeName() {
		return couponsPublishTypeName;
	}
	public void setCouponsPublishTypeName(String couponsPublishTypeName) {
		this.couponsPublishTypeName = couponsPublishTypeName;
	}
	public String getCouponsPar() {
		return couponsPar;
	}
	public void setCouponsPar(String couponsPar) {
		this.couponsPar = couponsPar;
	}
	public String getAmountLimit() {
		return amountLimit;
	}
	public void setAmountLimit(String amountLimit) {
		this.amountLimit = amountLimit;
	}
	public String getCouponsName() {
		return couponsName;
	}
	public void setCouponsName(String couponsName) {
		this.couponsName = couponsName;
	}
	public String getCouponsType() {
		return couponsType;
	}
	public void setCouponsType(String couponsType) {
		this.couponsType = couponsType;
	}
	public String getCouponsTypeName() {
		return couponsTypeName;
	}
	public void setCouponsTypeName(String couponsTypeName) {
		this.couponsTypeName = couponsTypeName;
	}
	public String getValidityTimeStart() {
		return validityTimeStart;
	}
	public void setValidityTimeStart(String validityTimeStart) {
		this.validityTimeStart = validityTimeStart;
	}
	public String getValidityTimeEnd() {
		return validityTimeEnd;
	}
	public void setValidityTimeEnd(String validityTimeEnd) {
		this.validityTimeEnd = validityTimeEnd;
	}
	public String getServiceNickName() {
		return serviceNickName;
	}
	public void setServiceNickName(String serviceNickName) {
		this.serviceNickName = serviceNickName;
	}
	public String getServiceSex() {
		return serviceSex;
	}
	public void setServiceSex(String serviceSex) {
		this.serviceSex = serviceSex;
	}
	public String getServiceBigHeadIcon() {
		return serviceBigHeadIcon;
	}
	public void setServiceBigHeadIcon(String serviceBigHeadIcon) {
		this.serviceBigHeadIcon = serviceBigHeadIcon;
	}
	public String getServiceSmallHeadIcon() {
		return serviceSmallHeadIcon;
	}
	public void setServiceSmallHeadIcon(String serviceSmallHeadIcon) {
		this.serviceSmallHeadIcon = serviceSmallHeadIcon;
	}

	/**
	 * Builds the text by concatenation, so a null field appears as the word null rather than
	 * causing an exception, and fields appear in declaration order.
	 */
	@Override
	public String toString() {
		return "CouponsInfo [couponsDetailId=" + couponsDetailId
				+ ", couponsId=" + couponsId + ", useStatus=" + useStatus
				+ ", useStatusTime=" + useStatusTime + ", status=" + status
				+ ", statusName=" + statusName + ", createTime=" + createTime
				+ ", couponsPublishType=" + couponsPublishType
				+ ", couponsPublishTypeName=" + couponsPublishTypeName
				+ ", couponsPar=" + couponsPar + ", amountLimit=" + amountLimit
				+ ", couponsName=" + couponsName + ", couponsType="
				+ couponsType + ", couponsTypeName=" + couponsTypeName
				+ ", validityTimeStart=" + validityTimeStart
				+ ", validityTimeEnd=" + validityTimeEnd + ", serviceNickName="
				+ serviceNickName + ", serviceSex=" + serviceSex
				+ ", serviceBigHeadIcon=" + serviceBigHeadIcon
				+ ", serviceSmallHeadIcon=" + serviceSmallHeadIcon + "]";
	}

}
