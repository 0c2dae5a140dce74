/*
 * Gathers everything shown about one service user: identity and contact strings, work state,
 * rating levels with their comparisons, rates and order count, plus three nested parts, a list of
 * ImageInfo, a list of IndustryInfo and one coupon offer held as the inner ShelvesCouponInfo. The
 * no-argument constructor leaves the two lists empty and creates an empty coupon offer, while the
 * full constructor and the setters store whatever references they receive, null included. All
 * scalar values are kept as strings without parsing. The inner class is itself a plain bean of
 * fifteen strings for the coupon's counts, dates and listing flag, and both toString methods
 * flatten their fields for logging.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:  服务商详情
 * @Package:      com.velvatec.android.app.ui_v2_0.model
 */
public class DetailInfo implements Serializable {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 1L;

    /**
     * Like the other beans here, every scalar field is a String, so values arrive as text and a
     * field that is never set stays null rather than empty.
     */
    private String userId;                   // 服务商ID
    private String userCode;                 // 服务商编号
    private String sex;                      // 服务商性别
    private String nickName;                 // 服务商昵称
    private String userPhone;                // 服务商手机号
    private String ageGroup;                 // 年龄段
    private String bigHeadIcon;              // 服务商大头像
    private String smallHeadIcon;            // 服务商小头像
    private String personalDesc;             // 个人简介
    private String certLevel;                // 认证等级
    private String workStatus;               // 在岗状态
    private String workStatusName;           // 在岗状态名称
    /**
     * serviceRadius and distance are stored as text with no unit recorded here, so any comparison
     * between them needs both parsed the same way by the caller.
     */
    private String serviceRadius;            // 服务半径
    private String userLevel;                // 服务商级别
    private String distance;                 // 距离
    private String companyName;              // 公司名称
    /**
     * Each rating comes as a level and a contrast string, for speed, attitude and quality; the
     * three pairs are independent and the class never derives one from another.
     */
    private String speedLevel;               // 速度等级
    private String speedContrast;            // 速度对比
    private String attitudeLevel;            // 态度等级
    private String attitudeContrast;         // 态度对比
    private String qualityLevel;             // 质量等级
    private String qualityContrast;          // 质量对比
    /**
     * evalRate, praiseRate and orderNum are passed through as text; nothing here computes a rate
     * from the order count, so they can disagree.
     */
    private String evalRate;                 // 评价率
    private String praiseRate;               // 好评率
    private String orderNum;                 // 订单数
    /**
     * ifReceiveCoupon is a separate flag from shelvesCouponInfo; an empty coupon object does not
     * imply the flag is false, since neither is updated from the other.
     */
    private String ifReceiveCoupon;          // 是否领取优惠卷

    /**
     * These three initializers run before either constructor body, so a DetailInfo made with the
     * no-argument constructor starts with two empty ArrayLists and a fresh ShelvesCouponInfo
     * instead of nulls; the full constructor then overwrites all three with its arguments.
     */
    private List<ImageInfo> imgWallList = new ArrayList<ImageInfo>();      // 工作花絮
    /**
     * Because ShelvesCouponInfo is an inner, non-static class, this new instance keeps a hidden
     * reference to the DetailInfo being built; code outside must write detail.new
     * ShelvesCouponInfo() to make one, and serializing it also serializes that enclosing
     * DetailInfo.
     */
    private ShelvesCouponInfo shelvesCouponInfo = new ShelvesCouponInfo();     // 优惠券领取(单个)
	private List<IndustryInfo> industryInfoList = new ArrayList<IndustryInfo>();         // 行业标签

    /**
     * Default constructor
     */
    public DetailInfo() {}


	/**
	 * Custom constructor
	 */
	public DetailInfo(String userId, String userCode, String sex,
			String nickName, String userPhone, String ageGroup,
			String bigHeadIcon, String smallHeadIcon, String personalDesc,
			String certLevel, String workStatus, String workStatusName,
			String serviceRadius, String userLevel, String distance,
			String companyName, String speedLevel, String speedContrast,
			String attitudeLevel, String attitudeContrast, String qualityLevel,
			String qualityContrast, String evalRate, String praiseRate,
			String orderNum,List<ImageInfo> imgWallList, String ifReceiveCoupon,
			ShelvesCouponInfo shelvesCouponInfo,List<IndustryInfo> industryInfoList) {
		// The parameter order differs from the field order near the end: imgWallList comes before
		// ifReceiveCoupon here, then shelvesCouponInfo and industryInfoList, so callers must
		// follow this signature, not the declarations. Since most parameters are Strings, a
		// misplaced string argument compiles without error.
		super();
		this.userId = userId;
		this.userCode = userCode;
		this.sex = sex;
		this.nickName = nickName;
		this.userPhone = userPhone;
		this.ageGroup = ageGroup;
		this.bigHeadIcon = bigHeadIcon;
		this.smallHeadIcon = smallHeadIcon;
		this.personalDesc = personalDesc;
		this.certLevel = certLevel;
		this.workStatus = workStatus;
		this.workStatusName = workStatusName;
		this.serviceRadius = serviceRadius;
		this.userLevel = userLevel;
		this.distance = distance;
		this.companyName = companyName;
		this.speedLevel = speedLevel;
		this.speedContrast = speedContrast;
		this.attitudeLevel = attitudeLevel;
		this.attitudeContrast = attitudeContrast;
		this.qualityLevel = qualityLevel;
		this.qualityContrast = qualityContrast;
		this.evalRate = evalRate;
		this.praiseRate = praiseRate;
		this.orderNum = orderNum;
		// The lists and the coupon object are stored by reference, so later changes to the
		// caller's list show up here, and a null argument replaces the empty default.
		this.imgWallList = imgWallList;
		this.ifReceiveCoupon = ifReceiveCoupon;
		this.shelvesCouponInfo = shelvesCouponInfo;
		this.industryInfoList = industryInfoList;
	}


	/* getter & setter */
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getUserPhone() {
		return userPhone;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	public String getAgeGroup() {
		return ageGroup;
	}
	public void setAgeGroup(String ageGroup) {
		this.ageGroup = ageGroup;
	}
	public String getBigHeadIcon() {
		return bigHeadIcon;
	}
	public void setBigHeadIcon(String bigHeadIcon) {
		this.bigHeadIcon = bigHeadIcon;
	}
	public String getSmallHeadIcon() {
		return smallHeadIcon;
	}
	public void setSmallHeadIcon(String smallHeadIcon) {
		this.smallHeadIcon = smallHeadIcon;
	}
	public String getPersonalDesc() {
		return personalDesc;
	}
	public void setPersonalDesc(String personalDesc) {
		this.personalDesc = personalDesc;
	}
	public String getCertLevel() {
		return certLevel;
	}
	public void setCertLevel(String certLevel) {
		this.certLevel = certLevel;
	}
	public String getWorkStatus() {
		return workStatus;
	}
	public void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}
	public String getWorkStatusName() {
		return workStatusName;
	}
	public void setWorkStatusName(String workStatusName) {
		this.workStatusName = workStatusName;
	}
	public String getServiceRadius() {
		return serviceRadius;
	}
	public void setServiceRadius(String serviceRadius) {
		this.serviceRadius = serviceRadius;
	}
	public String getUserLevel() {
		return userLevel;
	}
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getSpeedLevel() {
		return speedLevel;
	}
	public void setSpeedLevel(String speedLevel) {
		this.speedLevel = speedLevel;
	}
	public String getSpeedContrast() {
		return speedContrast;
	}
	public void setSpeedContrast(String speedContrast) {
		this.speedContrast = speedContrast;
	}
	public String getAttitudeLevel() {
		return attitudeLevel;
	}
	public void setAttitudeLevel(String attitudeLevel) {
		this.attitudeLevel = attitudeLevel;
	}
	public String getAttitudeContrast() {
		return attitudeContrast;
	}
	public void setAttitudeContrast(String attitudeContrast) {
		this.attitudeContrast = attitudeContrast;
	}
	public String getQualityLevel() {
		return qualityLevel;
	}
	public void setQualityLevel(String qualityLevel) {
		this.qualityLevel = qualityLevel;
	}
	public String getQualityContrast() {
		return qualityContrast;
	}
	public void setQualityContrast(String qualityContrast) {
		this.qualityContrast = qualityContrast;
	}
	public String getEvalRate() {
		return evalRate;
	}
	public void setEvalRate(String evalRate) {
		this.evalRate = evalRate;
	}
	public String getPraiseRate() {
		return praiseRate;
	}
	public void setPraiseRate(String praiseRate) {
		this.praiseRate = praiseRate;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public List<ImageInfo> getImgWallList() {
		return imgWallList;
	}
	/**
	 * Assigns without a check or copy; passing null leaves getImgWallList returning null, which
	 * any caller iterating the images must handle, and the same holds for the industry list
	 * setter.
	 */
	public void setImgWallList(List<ImageInfo> imgWallList) {
		this.imgWallList = imgWallList;
	}
	public String getIfReceiveCoupon() {
		return ifReceiveCoupon;
	}
	public void setIfReceiveCoupon(String ifReceiveCoupon) {
		this.ifReceiveCoupon = ifReceiveCoupon;
	}
	public ShelvesCouponInfo getShelvesCouponInfo() {
		return shelvesCouponInfo;
	}
	/**
	 * A ShelvesCouponInfo passed in may have a different DetailInfo as its enclosing instance; the
	 * setter accepts it regardless, since only the reference is stored.
	 */
	public void setShelvesCouponInfo(ShelvesCouponInfo shelvesCouponInfo) {
		this.shelvesCouponInfo = shelvesCouponInfo;
	}
	public List<IndustryInfo> getIndustryInfoList() {
		return industryInfoList;
	}
	public void setIndustryInfoList(List<IndustryInfo> industryInfoList) {
		this.industryInfoList = industryInfoList;
	}


	/**
	 * Concatenates every field, including the two lists and the coupon object through their own
	 * toString, so the output length grows with the number of images and industry entries; null
	 * values print as null.
	 */
	@Override
	public String toString() {
		return "DetailInfo [userId=" + userId + ", userCode=" + userCode
				+ ", sex=" + sex + ", nickName=" + nickName + ", userPhone="
				+ userPhone + ", ageGroup=" + ageGroup + ", bigHeadIcon="
				+ bigHeadIcon + ", smallHeadIcon=" + smallHeadIcon
				+ ", personalDesc=" + personalDesc + ", certLevel=" + certLevel
				+ ", workStatus=" + workStatus + ", workStatusName="
				+ workStatusName + ", serviceRadius=" + serviceRadius
				+ ", userLevel=" + userLevel + ", distance=" + distance
				+ ", companyName=" + companyName + ", speedLevel=" + speedLevel
				+ ", speedContrast=" + speedContrast + ", attitudeLevel="
				+ attitudeLevel + ", attitudeContrast=" + attitudeContrast
				+ ", qualityLevel=" + qualityLevel + ", qualityContrast="
				+ qualityContrast + ", evalRate=" + evalRate + ", praiseRate="
				+ praiseRate + ", orderNum=" + orderNum +", imgWallList=" + imgWallList
				+ ", ifReceiveCoupon=" + ifReceiveCoupon
				+ ", shelvesCouponInfo=" + shelvesCouponInfo
				+ ", industryInfoList=" + industryInfoList + "]";
	}




     /**
      * @Description:  优惠券领取(单个)
      * @Package:      com.velvatec.android.app.ui_v2_0.model
      */
     public class ShelvesCouponInfo implements Serializable{

    	/* 优惠券信息 */
     	private String couponsId;                  // 优惠券ID
    	/**
    	 * Fields of the coupon offer mirror parts of CouponsInfo, such as couponsPar, amountLimit
    	 * and couponsType, but the two classes share no code, so a change to one is not reflected
    	 * in the other.
    	 */
    	private String couponsCode;                // 优惠券编号
     	private String couponsType;                // 优惠券类型
     	private String couponsTypeName;            // 优惠券类型名
     	private String serviceUserId;              // 服务商ID
     	private String couponsPar;                 // 优惠券面值
     	private String couponsName;                // 优惠券名称
     	/**
     	 * sendTimeEnd and validityLimit are separate strings; nothing here relates a validity
     	 * limit to the end date.
     	 */
     	private String sendTimeEnd;                // 到期日期
     	private String validityLimit;              // 有效期限
     	private String amountLimit;                // 优惠券门槛
     	/**
     	 * couponsNum, actualNum and useNum are total, remaining and used counts kept as text; no
     	 * rule ties them together, so for example 100, 80 and 30 would be stored even though 80
     	 * plus 30 exceeds 100.
     	 */
     	private String couponsNum;                 // 分发总数量
     	private String actualNum;                  // 剩余数量
     	/**
     	 * shelvesFlag and shelvesFlagName, like the type code and its name, are set independently,
     	 * so changing the code leaves the label as it was.
     	 */
     	private String shelvesFlag;                // 上架标志
     	private String shelvesFlagName;            // 上架标志-名称
     	private String useNum;                     // 使用数量

     	/**
     	 * Default Constructor
     	 */
     	public ShelvesCouponInfo() {}

     	/**
     	 * Custom Constructor
     	 */
		public ShelvesCouponInfo(String couponsId, String couponsCode,
				String couponsType, String couponsTypeName,
				String serviceUserId, String couponsPar, String couponsName,
				String sendTimeEnd, String validityLimit, String amountLimit,
				String couponsNum, String actualNum, String shelvesFlag,
				String shelvesFlagName, String useNum) {
			// Calls Object's constructor; the enclosing DetailInfo is bound implicitly when the
			// instance is created. The fifteen String parameters follow field order, so arguments
			// must line up positionally.
			super();
			this.couponsId = couponsId;
			this.couponsCode = couponsCode;
			this.couponsType = couponsType;
			this.couponsTypeName = couponsTypeName;
			this.serviceUserId = serviceUserId;
			this.couponsPar = couponsPar;
			this.couponsName = couponsName;
			this.sendTimeEnd = sendTimeEnd;
			this.validityLimit = validityLimit;
			this.amountLimit = amountLimit;
			this.couponsNum = couponsNum;
			this.actualNum = actualNum;
			this.shelvesFlag = shelvesFlag;
			this.shelvesFlagName = shelvesFlagName;
			this.useNum = useNum;
		}

		/* getter & setter */
		public String getCouponsId() {
			return couponsId;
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

		public String getUseNum() {
			return useNum;
		}

		public void setUseNum(String useNum) {
			this.useNum = useNum;
		}

		/**
		 * Accessors in this class are not grouped by field order; setCouponsId sits here after the
		 * useNum pair, but it behaves like every other setter, storing the argument unchanged.
		 */
		public void setCouponsId(String couponsId) {
			this.couponsId = couponsId;
		}
		public String getCouponsCode() {
			return couponsCode;
		}
		public void setCouponsCode(String couponsCode) {
			this.couponsCode = couponsCode;
		}
		public String getServiceUserId() {
			return serviceUserId;
		}
		public void setServiceUserId(String serviceUserId) {
			this.serviceUserId = serviceUserId;
		}
		public String getCouponsPar() {
			return couponsPar;
		}
		public void setCouponsPar(String couponsPar) {
			this.couponsPar = couponsPar;
		}
		public String getCouponsName() {
			return couponsName;
		}
		public void setCouponsName(String couponsName) {
			this.couponsName = couponsName;
		}
		public String getSendTimeEnd() {
			return sendTimeEnd;
		}
		public void setSendTimeEnd(String sendTimeEnd) {
			this.sendTimeEnd = sendTimeEnd;
		}
		public String getValidityLimit() {
			return validityLimit;
		}
		public void setValidityLimit(String validityLimit) {
			this.validityLimit = validityLimit;
		}
		public String getAmountLimit() {
			return amountLimit;
		}
		public void setAmountLimit(String amountLimit) {
			this.amountLimit = amountLimit;
		}
		public String getCouponsNum() {
			return couponsNum;
		}
		public void setCouponsNum(String couponsNum) {
			this.couponsNum = couponsNum;
		}
		public String getActualNum() {
			return actualNum;
		}
		public void setActualNum(String actualNum) {
			this.actualNum = actualNum;
		}
		public String getShelvesFlag() {
			return shelvesFlag;
		}
		public void setShelvesFlag(String shelvesFlag) {
			this.shelvesFlag = shelvesFlag;
		}
		public String getShelvesFlagName() {
			return shelvesFlagName;
		}
		public void setShelvesFlagName(String shelvesFlagName) {
			this.shelvesFlagName = shelvesFlagName;
		}

		/**
		 * Lists all fifteen fields in declaration order; it prints no reference to the enclosing
		 * DetailInfo, so calling it from DetailInfo.toString cannot recurse.
		 */
		@Override
		public String toString() {
			return "ShelvesCouponInfo [couponsId=" + couponsId
					+ ", couponsCode=" + couponsCode + ", couponsType="
					+ couponsType + ", couponsTypeName=" + couponsTypeName
					+ ", serviceUserId=" + serviceUserId + ", couponsPar="
					+ couponsPar + ", couponsName=" + couponsName
					+ ", sendTimeEnd=" + sendTimeEnd + ", validityLimit="
					+ validityLimit + ", amountLimit=" + amountLimit
					+ ", couponsNum=" + couponsNum + ", actualNum="
					+ actualNum + ", shelvesFlag=" + shelvesFlag
					+ ", shelvesFlagName=" + shelvesFlagName + ", useNum="
					+ useNum + "]";
		}

     }
}
