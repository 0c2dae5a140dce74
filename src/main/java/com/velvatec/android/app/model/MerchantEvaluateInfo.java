/*
 * Holds one review of a merchant as Strings: who wrote it, for which merchant and order, the text
 * and time, three level ratings and a combined score. Every field starts as an empty string. An
 * object made with the no-argument constructor therefore returns "" rather than null from each
 * getter until a setter runs. The full constructor and the setters store their values without
 * checks, so a null passed in stays null.
 */
package com.velvatec.android.app.model;

/**
 * 
 * comment:商家评价对象
 */
public class MerchantEvaluateInfo {
	/**
	 * Field initializers run before any constructor body, so the full constructor overwrites these
	 * empty defaults with whatever it receives, including null.
	 */
	private String evaluate_id = "";	 //评价id
	private String evaluation_user_id = ""; //评价人的用户id
	private String merchant_id = ""; //被评商家的商家id
	private String order_id = "";	//订单id
	private String evaluation_user_name = ""; //评价人的名字
	private String evaluation_user_icon = ""; //评价人的用户头像
	private String content = ""; 	//评价内容
	private String evaluation_time = "";	 //评价时间
	/**
	 * The three levels and comp_score are kept as Strings. A caller must parse them before
	 * comparing or adding them, and nothing here limits their range.
	 */
	private String speed_level = ""; //上菜速度评价等级
	private String attitude_level = "";	//服务态度评价等级
	private String quality_level = "";	 //菜品质量评价等级
	private String comp_score = "";	 //综合评分
	public MerchantEvaluateInfo() {
		super();
	}
	/**
	 * order_id is the last parameter even though it is the fourth field. Every parameter is a
	 * String, so the compiler will not catch arguments passed in field order; they would land in
	 * the wrong fields.
	 */
	public MerchantEvaluateInfo(String evaluate_id,
			String evaluation_user_id, String merchant_id,
			String evaluation_user_name, String evaluation_user_icon,
			String content, String evaluation_time, String speed_level,
			String attitude_level, String quality_level, String comp_score,
			String order_id) {
		super();
		this.evaluate_id = evaluate_id;
		this.evaluation_user_id = evaluation_user_id;
		this.merchant_id = merchant_id;
		this.evaluation_user_name = evaluation_user_name;
		this.evaluation_user_icon = evaluation_user_icon;
		this.content = content;
		this.evaluation_time = evaluation_time;
		this.speed_level = speed_level;
		this.attitude_level = attitude_level;
		this.quality_level = quality_level;
		this.comp_score = comp_score;
		this.order_id = order_id;
	}
	public String getEvaluate_id() {
		return evaluate_id;
	}
	public void setEvaluate_id(String evaluate_id) {
		this.evaluate_id = evaluate_id;
	}
	public String getEvaluation_user_id() {
		return evaluation_user_id;
	}
	public void setEvaluation_user_id(String evaluation_user_id) {
		this.evaluation_user_id = evaluation_user_id;
	}
	public String getMerchant_id() {
		return merchant_id;
	}
	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}
	public String getEvaluation_user_name() {
		return evaluation_user_name;
	}
	public void setEvaluation_user_name(String evaluation_user_name) {
		this.evaluation_user_name = evaluation_user_name;
	}
	public String getEvaluation_user_icon() {
		return evaluation_user_icon;
	}
	public void setEvaluation_user_icon(String evaluation_user_icon) {
		this.evaluation_user_icon = evaluation_user_icon;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getEvaluation_time() {
		return evaluation_time;
	}
	public void setEvaluation_time(String evaluation_time) {
		this.evaluation_time = evaluation_time;
	}
	public String getSpeed_level() {
		return speed_level;
	}
	public void setSpeed_level(String speed_level) {
		this.speed_level = speed_level;
	}
	public String getAttitude_level() {
		return attitude_level;
	}
	public void setAttitude_level(String attitude_level) {
		this.attitude_level = attitude_level;
	}
	public String getQuality_level() {
		return quality_level;
	}
	public void setQuality_level(String quality_level) {
		this.quality_level = quality_level;
	}
	public String getComp_score() {
		return comp_score;
	}
	public void setComp_score(String comp_score) {
		this.comp_score = comp_score;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	/**
	 * order_id is left out of the printed text, so two reviews that differ only in their order id
	 * print the same.
	 */
	@Override
	public String toString() {
		return "MerchantEvaluateInfo [evaluate_id=" + evaluate_id
				+ ", evaluation_user_id=" + evaluation_user_id
				+ ", merchant_id=" + merchant_id + ", evaluation_user_name="
				+ evaluation_user_name + ", evaluation_user_icon="
				+ evaluation_user_icon + ", content=" + content
				+ ", evaluation_time=" + evaluation_time + ", speed_level="
				+ speed_level + ", attitude_level=" + attitude_level
				+ ", quality_level=" + quality_level + ", comp_score="
				+ comp_score + "]";
	}
	
	
	
	
}
