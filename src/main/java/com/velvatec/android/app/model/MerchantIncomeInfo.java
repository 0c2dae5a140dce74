/*
 * Wraps an IncomeInfo, which holds two income figures as Strings, alongside an OptInfo. The outer
 * class uses getters and setters, while the nested class exposes its two fields publicly.
 */
package com.velvatec.android.app.model;

/**
 * 
 * comment:获取商家收入请求结果实体对象
 */
public class MerchantIncomeInfo {
	private IncomeInfo incomeMap;
	private OptInfo optInfo;
	public MerchantIncomeInfo() {
		super();
	}
	public MerchantIncomeInfo(IncomeInfo incomeMap, OptInfo optInfo) {
		super();
		this.incomeMap = incomeMap;
		this.optInfo = optInfo;
	}
	public IncomeInfo getIncomeMap() {
		return incomeMap;
	}
	public void setIncomeMap(IncomeInfo incomeMap) {
		this.incomeMap = incomeMap;
	}
	public OptInfo getOptInfo() {
		return optInfo;
	}
	public void setOptInfo(OptInfo optInfo) {
		this.optInfo = optInfo;
	}
	@Override
	public String toString() {
		return "MerchantIncomeInfo [incomeMap=" + incomeMap + ", optInfo="
				+ optInfo + "]";
	}
	
	/**
	 * Static nested, so it can be created without a MerchantIncomeInfo instance. Its no-argument
	 * constructor sets both figures to "", so they read as empty rather than null.
	 */
	public static class IncomeInfo {
		/** 总收入*/
		public String total_income; //总收入
		/** 今日收入*/
		public String today_income; //今日收入
		
		public IncomeInfo() {
			super();
			this.total_income = "";
			this.today_income = "";
		}
		public IncomeInfo(String total_income, String today_income) {
			super();
			this.total_income = total_income;
			this.today_income = today_income;
		}
		
	}
}
