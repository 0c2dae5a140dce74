/*
 * Holds one page of evaluation records: a PageInfo plus a list of EvaluateInfo entries, each a
 * flat set of string fields about one evaluation and the user who wrote it. Both holders start
 * non-null, so a freshly built bean can be read and printed without checks. The setters and the
 * two-argument constructor replace them by reference, so the caller's objects become shared with
 * the bean.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvaluateBean implements Serializable {
	/**
	 * Starts as an empty PageInfo rather than null, so getPage() and toString() work on a bean
	 * built with the no-argument constructor.
	 */
	private PageInfo page = new PageInfo();
	/**
	 * Starts empty, and getData() returns this same list, so adding to the returned list changes
	 * the bean.
	 */
	private List<EvaluateInfo> data = new ArrayList<EvaluateInfo>();

	public EvaluateBean() {
		super();
	}

	/**
	 * Stores both arguments as given, with no copy and no null check; passing null here makes
	 * toString() throw NullPointerException.
	 */
	public EvaluateBean(PageInfo page, List<EvaluateInfo> data) {
		super();
		this.page = page;
		this.data = data;
	}

	public PageInfo getPage() {
		return page;
	}

	public void setPage(PageInfo page) {
		this.page = page;
	}

	public List<EvaluateInfo> getData() {
		return data;
	}

	public void setData(List<EvaluateInfo> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Calls toString() on both fields directly, so it throws NullPointerException if either
		// was set to null. The list's text includes each element's toString(), which EvaluateInfo
		// does not override.
		return "EvaluateBean [page=" + page.toString() + ", data="
				+ data.toString() + "]";
	}

	/**
	 * An inner (non-static) class, so every instance holds a reference to an enclosing
	 * EvaluateBean and can only be built through one. It implements Serializable, so it is
	 * serialized together with that enclosing EvaluateBean.
	 */
	public class EvaluateInfo implements Serializable {

		private String evalId;
		private String serviceUserId;
		private String evalUserId;
		private String evalUserSex;
		private String evalUserNickName;
		private String evalUserBigHeadIcon;
		private String evalUserSmallHeadIcon;
		private String content;
		/**
		 * The speed, attitude and quality levels and compScore are kept as strings, so any numeric
		 * use needs parsing by the caller.
		 */
		private String speedLevel;
		private String attitudeLevel;
		private String qualityLevel;
		private String compScore;
		private String evalTime;

		public EvaluateInfo() {
		}

		/**
		 * Takes all thirteen values in declaration order. Every parameter is a String, so swapping
		 * two arguments still compiles, and callers must match the order exactly.
		 */
		public EvaluateInfo(String evalId, String serviceUserId,
				String evalUserId, String evalUserSex, String evalUserNickName,
				String evalUserBigHeadIcon, String evalUserSmallHeadIcon,
				String content, String speedLevel, String attitudeLevel,
				String qualityLevel, String compScore, String evalTime) {
			this.evalId = evalId;
			this.serviceUserId = serviceUserId;
			this.evalUserId = evalUserId;
			this.evalUserSex = evalUserSex;
			this.evalUserNickName = evalUserNickName;
			this.evalUserBigHeadIcon = evalUserBigHeadIcon;
			this.evalUserSmallHeadIcon = evalUserSmallHeadIcon;
			this.content = content;
			this.speedLevel = speedLevel;
			this.attitudeLevel = attitudeLevel;
			this.qualityLevel = qualityLevel;
			this.compScore = compScore;
			this.evalTime = evalTime;
		}

		public String getEvalId() {
			return evalId;
		}

		public void setEvalId(String evalId) {
			this.evalId = evalId;
		}

		public String getServiceUserId() {
			return serviceUserId;
		}

		public void setServiceUserId(String serviceUserId) {
			this.serviceUserId = serviceUserId;
		}

		public String getEvalUserId() {
			return evalUserId;
		}

		public void setEvalUserId(String evalUserId) {
			this.evalUserId = evalUserId;
		}

		public String getEvalUserSex() {
			return evalUserSex;
		}

		public void setEvalUserSex(String evalUserSex) {
			this.evalUserSex = evalUserSex;
		}

		public String getEvalUserNickName() {
			return evalUserNickName;
		}

		public void setEvalUserNickName(String evalUserNickName) {
			this.evalUserNickName = evalUserNickName;
		}

		public String getEvalUserBigHeadIcon() {
			return evalUserBigHeadIcon;
		}

		public void setEvalUserBigHeadIcon(String evalUserBigHeadIcon) {
			this.evalUserBigHeadIcon = evalUserBigHeadIcon;
		}

		public String getEvalUserSmallHeadIcon() {
			return evalUserSmallHeadIcon;
		}

		public void setEvalUserSmallHeadIcon(String evalUserSmallHeadIcon) {
			this.evalUserSmallHeadIcon = evalUserSmallHeadIcon;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getSpeedLevel() {
			return speedLevel;
		}

		public void setSpeedLevel(String speedLevel) {
			this.speedLevel = speedLevel;
		}

		public String getAttitudeLevel() {
			return attitudeLevel;
		}

		public void setAttitudeLevel(String attitudeLevel) {
			this.attitudeLevel = attitudeLevel;
		}

		public String getQualityLevel() {
			return qualityLevel;
		}

		public void setQualityLevel(String qualityLevel) {
			this.qualityLevel = qualityLevel;
		}

		public String getCompScore() {
			return compScore;
		}

		public void setCompScore(String compScore) {
			this.compScore = compScore;
		}

		public String getEvalTime() {
			return evalTime;
		}

		public void setEvalTime(String evalTime) {
			this.evalTime = evalTime;
		}
	}

}
