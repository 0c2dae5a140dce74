/*
 * Holds one named step entry for a merchant order's detail view: a name and an int stepbar value.
 */
package com.velvatec.android.app.model;

public class FrBusOrderChildInfo {
	
	/**
     * 商户订单详情名称
     */
    private String name;

    /**
     * 商户订单详情进度条
     */
    private int stepbar;
    

    /**
     * Leaves name null and stepbar at 0.
     */
    public FrBusOrderChildInfo() {

    }
    
    public FrBusOrderChildInfo(String name, int stepbar)
    {
    	this.name = name;
    	this.stepbar = stepbar;
    	
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public int getStepbar() {
        return stepbar;
    }

    public void setStepbar(int stepbar) {
        this.stepbar = stepbar;
    }

}
