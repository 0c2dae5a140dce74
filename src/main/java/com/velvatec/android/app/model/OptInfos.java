/*
 * Wraps a single OptInfo; toString dereferences it, so calling it while optInfo is null throws
 * NullPointerException.
 */
package com.velvatec.android.app.model;

public class OptInfos {
	OptInfo optInfo;

	public OptInfos(){
		
	}
	
	public OptInfos(OptInfo optInfo) {
		super();
		this.optInfo = optInfo;
	}

	public OptInfo getOptInfo() {
		return optInfo;
	}

	public void setOptInfo(OptInfo optInfo) {
		this.optInfo = optInfo;
	}

	@Override
	public String toString() {
		return "OptInfos [optInfo=" + optInfo.toString() + "]";
	}
	
	
}
