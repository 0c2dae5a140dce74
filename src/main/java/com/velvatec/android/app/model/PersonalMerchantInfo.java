/*
 * Serializable aggregate for one merchant profile: a MerchantInfo, lists of ImageInfo, PublishInfo
 * and ServicePorjectInfo, a CouponsInfo and an OptInfo, filled either all at once by the
 * six-argument constructor or one by one through the setters. Java serialization writes every
 * non-transient, non-null field, so each of those types and every list element must be
 * serializable for writeObject to succeed.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;
import java.util.List;

public class PersonalMerchantInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	//基本信息
	private MerchantInfo merchantInfo;
	private List<ImageInfo> imgInfo;
	private CouponsInfo couponsInfo;
	private List<PublishInfo> publishInfo;
	private List<ServicePorjectInfo> servicePorjectList;
	private OptInfo optInfo;
	public PersonalMerchantInfo() {
	}
	public PersonalMerchantInfo(MerchantInfo merchantInfo,
			List<ImageInfo> imgInfo,
			CouponsInfo couponsInfo, List<PublishInfo> publishInfo,
			List<ServicePorjectInfo> servicePorjectList, OptInfo optInfo) {
		this.merchantInfo = merchantInfo;
		this.imgInfo = imgInfo;
		this.couponsInfo = couponsInfo;
		this.publishInfo = publishInfo;
		this.servicePorjectList = servicePorjectList;
		this.optInfo = optInfo;
	}
	public MerchantInfo getMerchantInfo() {
		return merchantInfo;
	}
	public void setMerchantInfo(MerchantInfo merchantInfo) {
		this.merchantInfo = merchantInfo;
	}
	public List<ImageInfo> getImgInfo() {
		return imgInfo;
	}
	public void setImgInfo(List<ImageInfo> imgInfo) {
		this.imgInfo = imgInfo;
	}
	public CouponsInfo getCouponsInfo() {
		
		return couponsInfo;
	}
	public void setCouponsInfo(CouponsInfo couponsInfo) {
		this.couponsInfo = couponsInfo;
	}
	public List<PublishInfo> getPublishInfo() {
		return publishInfo;
	}
	public void setPublishInfo(List<PublishInfo> publishInfo) {
		this.publishInfo = publishInfo;
	}
	public List<ServicePorjectInfo> getServicePorjectList() {
		return servicePorjectList;
	}
	public void setServicePorjectList(List<ServicePorjectInfo> servicePorjectList) {
		this.servicePorjectList = servicePorjectList;
	}
	/**
	 * Static accessor for the serialization version, 1; it reads the constant and needs no
	 * instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public OptInfo getOptInfo() {
		return optInfo;
	}
	public void setOptInfo(OptInfo optInfo) {
		this.optInfo = optInfo;
	}
	@Override
	public String toString() {
		// Uses plain concatenation, so null members print as "null" rather than throwing;
		// servicePorjectList is not part of the output.
		return "PersonalMerchantInfo [merchantInfo=" + merchantInfo
				+ ", imgInfo=" + imgInfo + ", couponsInfo=" + couponsInfo
				+ ", publishInfo=" + publishInfo + ", optInfo=" + optInfo + "]";
 	}
	
	
	
	
	
}
