/*
 * Holds one coupon record as plain string fields: ids, limits, validity dates, issue and shelf
 * status codes with their display names, counts, and merchant details. Every field starts as an
 * empty string, and no method interprets or converts a value, so numeric fields such as
 * coupons_par stay text and each code field is kept apart from its matching _name field. The
 * 20-argument constructor fills the core fields, while the remaining ones are set only through
 * setters. Being Serializable, whole instances can be written out and read back.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;

public class CouponsInfo implements Serializable{
    /**
     * Fixed at 1, so serialized data written before a field change still reads back; changing it
     * makes older serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field here starts as "", so an instance built without arguments returns empty strings,
     * not null, from all of its getters; a null only appears if one is passed to the constructor
     * or a setter.
     */
    private String detail_id = "";
    
	private String coupons_id = "";

	// 满多少金额,
	private String amount_limit = "";
	
	//使用行业 id,
	private String use_industry = "";
	
	// 使用行业 名称
    private String use_industry_name = "";

    /**
     * use_industry, use_industry_name and this id are stored independently and nothing keeps them
     * in step; the 20-argument constructor sets only use_industry.
     */
    private String use_industry_id = "";
	
	//优惠券分类, 1 代金券 2 电子会员卡 3 批量代金券
	private String coupons_type = "";
	
	//优惠券类型名称 1 代金券 2 电子会员卡 3 批量代金券
	private String coupons_type_name = "";
	
	//商户优惠券ID,
	private String merchant_coupons_id = "";
	
	//优惠券编号	,
	private String coupons_code = "";
	
	//商户ID	,
	private String merchant_id = "";
	
	//优惠券面额
	private String coupons_par = "";
	
	//优惠券名称,
	private String coupons_name = "";
	
	//发放截止时间,
	private String send_time_end = "";
	
	//有效期限	,
	private String validity_limit = "";
	
	//有效时间开始,
	private String validity_time_start = "";
	
	//有效时间结束	,
	private String validity_time_end = "";
	
	//发放状态 1 已发布 2 待发放 3 已下架 4 已取消发布  5 草稿箱, 
	private String send_status = "";
	
	//优惠券数量	,
	private String coupons_num = "";
	
	//实际发放数量,
	private String actual_num = "";
	
	//上架下架标志 1 上架 2 下架
	private String shelves_flag = "";
	
	//上架状态名称
	private String shelves_flag_name = "";
	
	//发放状态名称	
	private String send_status_name = "";
	
	//优惠券发布方式名称
	private String coupons_publish_type_name = "";
	
	//优惠券发布方式,1 只发群 2 只发平台 3 群和平台都发
	private String coupons_publish_type = "";

	private String personal_desc = "";

    private String merchant_head_icon = "";

    private String merchant_user_name = "";

    private String merchant_sex = "";

    /**
     * Held as a string like the rest; this class attaches no meaning to its value, so its allowed
     * values come from the code that sets it.
     */
    private String if_receive_coupons = "";

    /**
     * industry_img_path is the only one of this last group of fields that the 20-argument
     * constructor sets.
     */
    private String industry_img_path = "";

    /**
     * Leaves every field at its empty-string default; callers fill it through setters.
     */
    public CouponsInfo(){
        
    }
    
	/**
	 * @param detail_id
	 * @param coupons_id
	 * @param amount_limit
	 * @param use_industry
	 * @param merchant_coupons_id
	 * @param coupons_code
	 * @param merchant_id
	 * @param coupons_par
	 * @param coupons_name
	 * @param send_time_end
	 * @param validity_limit
	 * @param validity_time_start
	 * @param validity_time_end
	 * @param send_status
	 * @param coupons_num
	 * @param actual_num
	 * @param shelves_flag
	 * @param shelves_flag_name
	 * @param send_status_name
	 * @param industry_img_path
	 */
	public CouponsInfo(String detail_id, String coupons_id, String amount_limit, String use_industry, String merchant_coupons_id,
			String coupons_code, String merchant_id, String coupons_par, String coupons_name,
			String send_time_end, String validity_limit, String validity_time_start, String validity_time_end,
			String send_status, String coupons_num, String actual_num, String shelves_flag,String shelves_flag_name,
			String send_status_name,String industry_img_path) {
		// Arguments are matched by position, all twenty as Strings, so swapping two of them
		// compiles without warning; check the order against the parameter list. use_industry_name,
		// use_industry_id, coupons_type, coupons_type_name, the two publish-type fields,
		// personal_desc, the merchant head icon, name and sex, and if_receive_coupons are not
		// parameters and keep their "" defaults.
		super();
		this.detail_id = detail_id;
		this.coupons_id = coupons_id;
		this.amount_limit = amount_limit;
		this.use_industry = use_industry;
		this.merchant_coupons_id = merchant_coupons_id;
		this.coupons_code = coupons_code;
		this.merchant_id = merchant_id;
		this.coupons_par = coupons_par;
		this.coupons_name = coupons_name;
		this.send_time_end = send_time_end;
		this.validity_limit = validity_limit;
		this.validity_time_start = validity_time_start;
		this.validity_time_end = validity_time_end;
		this.send_status = send_status;
		this.coupons_num = coupons_num;
		this.actual_num = actual_num;
		this.shelves_flag = shelves_flag;
		this.shelves_flag_name = shelves_flag_name;
		this.send_status_name = send_status_name;
		this.industry_img_path = industry_img_path;
	}

    public String getIf_receive_coupons() {
        return if_receive_coupons;
    }

    public void setIf_receive_coupons(String if_receive_coupons) {
        this.if_receive_coupons = if_receive_coupons;
    }

    public String getDetail_id() {
		return detail_id;
	}
	public void setDetail_id(String detail_id) {
		this.detail_id = detail_id;
	}
	public String getCoupons_id() {
		return coupons_id;
	}
	public void setCoupons_id(String coupons_id) {
		this.coupons_id = coupons_id;
	}
	/**
	 * Returned as text; parsing it with Integer.parseInt or Double.parseDouble throws
	 * NumberFormatException on the "" default, so check for empty first.
	 */
	public String getAmount_limit() {
		return amount_limit;
	}
	public void setAmount_limit(String amount_limit) {
		this.amount_limit = amount_limit;
	}
	public String getUse_industry() {
		return use_industry;
	}
	public void setUse_industry(String use_industry) {
		this.use_industry = use_industry;
	}

	/**
	 * The type code and coupons_type_name are set separately and nothing derives one from the
	 * other, so a change to one needs the matching change to the other.
	 */
	public String getCoupons_type() {
		return coupons_type;
	}

	public void setCoupons_type(String coupons_type) {
		this.coupons_type = coupons_type;
	}

	public String getCoupons_type_name() {
		return coupons_type_name;
	}

	public void setCoupons_type_name(String coupons_type_name) {
		this.coupons_type_name = coupons_type_name;
	}

	public String getMerchant_coupons_id() {
		return merchant_coupons_id;
	}
	public void setMerchant_coupons_id(String merchant_coupons_id) {
		this.merchant_coupons_id = merchant_coupons_id;
	}
	public String getCoupons_code() {
		return coupons_code;
	}
	public void setCoupons_code(String coupons_code) {
		this.coupons_code = coupons_code;
	}
	public String getMerchant_id() {
		return merchant_id;
	}
	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}
	/**
	 * The face value is a string like amount_limit; compare amounts only after parsing, since as
	 * strings "100" sorts before "20".
	 */
	public String getCoupons_par() {
		return coupons_par;
	}
	public void setCoupons_par(String coupons_par) {
		this.coupons_par = coupons_par;
	}
	public String getCoupons_name() {
		return coupons_name;
	}
	public void setCoupons_name(String coupons_name) {
		this.coupons_name = coupons_name;
	}
	public String getSend_time_end() {
		return send_time_end;
	}
	public void setSend_time_end(String send_time_end) {
		this.send_time_end = send_time_end;
	}
	public String getValidity_limit() {
		return validity_limit;
	}
	public void setValidity_limit(String validity_limit) {
		this.validity_limit = validity_limit;
	}
	public String getValidity_time_start() {
		return validity_time_start;
	}
	public void setValidity_time_start(String validity_time_start) {
		this.validity_time_start = validity_time_start;
	}
	public String getValidity_time_end() {
		return validity_time_end;
	}
	public void setValidity_time_end(String validity_time_end) {
		this.validity_time_end = validity_time_end;
	}
	/**
	 * send_status and send_status_name are independent fields in the same way as the coupon type
	 * and its name.
	 */
	public String getSend_status() {
		return send_status;
	}
	public void setSend_status(String send_status) {
		this.send_status = send_status;
	}
	public String getCoupons_num() {
		return coupons_num;
	}
	public void setCoupons_num(String coupons_num) {
		this.coupons_num = coupons_num;
	}
	/**
	 * actual_num and coupons_num are separate strings and the class keeps no rule linking them, so
	 * any limit between the two counts is up to the caller.
	 */
	public String getActual_num() {
		return actual_num;
	}
	public void setActual_num(String actual_num) {
		this.actual_num = actual_num;
	}
	public String getShelves_flag() {
		return shelves_flag;
	}
	public void setShelves_flag(String shelves_flag) {
		this.shelves_flag = shelves_flag;
	}
	public String getShelves_flag_name() {
		return shelves_flag_name;
	}
	public void setShelves_flag_name(String shelves_flag_name) {
		this.shelves_flag_name = shelves_flag_name;
	}
	public String getSend_status_name() {
		return send_status_name;
	}
	public void setSend_status_name(String send_status_name) {
		this.send_status_name = send_status_name;
	}
	
	public String getCoupons_publish_type_name() {
		return coupons_publish_type_name;
	}

	public void setCoupons_publish_type_name(String coupons_publish_type_name) {
		this.coupons_publish_type_name = coupons_publish_type_name;
	}

	public String getCoupons_publish_type() {
		return coupons_publish_type;
	}

	public void setCoupons_publish_type(String coupons_publish_type) {
		this.coupons_publish_type = coupons_publish_type;
	}

    public String getPersonal_desc() {
        return personal_desc;
    }

    public void setPersonal_desc(String personal_desc) {
        this.personal_desc = personal_desc;
    }

    public String getMerchant_head_icon() {
        return merchant_head_icon;
    }

    public void setMerchant_head_icon(String merchant_head_icon) {
        this.merchant_head_icon = merchant_head_icon;
    }

    public String getMerchant_user_name() {
        return merchant_user_name;
    }

    public void setMerchant_user_name(String merchant_user_name) {
        this.merchant_user_name = merchant_user_name;
    }

    public String getMerchant_sex() {
        return merchant_sex;
    }

    public void setMerchant_sex(String merchant_sex) {
        this.merchant_sex = merchant_sex;
    }
	
    

    public String getUse_industry_name() {
		return use_industry_name;
	}

	public void setUse_industry_name(String use_industry_name) {
		this.use_industry_name = use_industry_name;
	}

	

	public String getUse_industry_id() {
		return use_industry_id;
	}

	public void setUse_industry_id(String use_industry_id) {
		this.use_industry_id = use_industry_id;
	}

	/**
	 * Static accessor for the fixed version number; it reads the constant and touches no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

    public String getIndustry_img_path() {
        return industry_img_path;
    }

    public void setIndustry_img_path(String industry_img_path) {
        this.industry_img_path = industry_img_path;
    }

    /**
     * Lists the fields set by the 20-argument constructor except industry_img_path; the type,
     * publish-type, industry name and id, merchant display fields and if_receive_coupons are left
     * out, so two instances differing only there print the same.
     */
    @Override
	public String toString() {
		return "CouponsInfo [detail_id=" + detail_id + ", coupons_id="
				+ coupons_id + ", amount_limit=" + amount_limit
				+ ", use_industry=" + use_industry + ", coupons_publicsh_type="
				+ ", merchant_coupons_id=" + merchant_coupons_id
				+ ", coupons_code=" + coupons_code + ", merchant_id="
				+ merchant_id + ", coupons_par=" + coupons_par
				+ ", coupons_name=" + coupons_name + ", send_time_end="
				+ send_time_end + ", validity_limit=" + validity_limit
				+ ", validity_time_start=" + validity_time_start
				+ ", validity_time_end=" + validity_time_end + ", send_status="
				+ send_status + ", coupons_num=" + coupons_num
				+ ", actual_num=" + actual_num + ", shelves_flag="
				+ shelves_flag + ", shelves_flag_name=" + shelves_flag_name
				+ ", send_status_name=" + send_status_name + "]";
	}
	
	
	
    
    
    
}
