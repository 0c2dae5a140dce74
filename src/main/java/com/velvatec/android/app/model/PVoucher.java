/*
 * Serializable read-only coupon record: its eight String fields start as "" and are exposed only
 * through getters, and nothing in the class assigns them afterwards, so a new instance reports
 * empty strings, never null.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;

public class PVoucher implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String id = "";
	private String par = "";
	private String coupons_name = "";
	private String use_rules = "";
	private String start_time = "";
	private String end_time = "";
	private String coupons_publish_type = "";	//0 商家券、1平台券
	private String If_effective = "";	//是否有效
	
	public String getId() {
		return id;
	}
	public String getPar() {
		return par;
	}
	public String getCoupons_name() {
		return coupons_name;
	}
	public String getUse_rules() {
		return use_rules;
	}
	public String getStart_time() {
		return start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public String getCoupons_publish_type() {
		return coupons_publish_type;
	}
	public String getIf_effective() {
		return If_effective;
	}
	
}
