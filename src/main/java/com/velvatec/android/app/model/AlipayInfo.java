/*
 * Pairs an OptInfo with an AlipayDetail stored under the property name alipayInfo. It has plain
 * getters and setters and a toString that prints both.
 */
package com.velvatec.android.app.model;

public class AlipayInfo 
{
	private OptInfo optInfo;
	private AlipayDetail alipayInfo;
	public OptInfo getOptInfo() 
	{
		return optInfo;
	}
	public void setOptInfo(OptInfo optInfo) 
	{
		this.optInfo = optInfo;
	}
	public AlipayDetail getAlipayInfo() 
	{
		return alipayInfo;
	}
	public void setAlipayInfo(AlipayDetail alipayInfo) 
	{
		this.alipayInfo = alipayInfo;
	}
	@Override
	public String toString() {
		return "AlipayInfo [optInfo=" + optInfo + ", alipayInfo=" + alipayInfo
				+ "]";
	}
	
}
