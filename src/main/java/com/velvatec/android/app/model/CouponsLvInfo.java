/*
 * Bundles one coupon list response: the CouponsInfo entries, a PageInfo and an OptInfo, set
 * through the constructor or setters and read back through getters.
 */
package com.velvatec.android.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Being Serializable, an instance writes out its list and both info objects too, which succeeds
 * only if the list and those objects are themselves serializable; CouponsInfo is.
 */
public class CouponsLvInfo implements Serializable{
    private static final long serialVersionUID = 1L;

    private List<CouponsInfo> dataInfo;

    private PageInfo pageInfo;

    private OptInfo optInfo;

    public CouponsLvInfo(){
        
    }
    
    
    /**
     * @param dataInfo
     * @param pageInfo
     * @param optInfo
     */
    public CouponsLvInfo(List<CouponsInfo> dataInfo, PageInfo pageInfo, OptInfo optInfo) {
        super();
        this.dataInfo = dataInfo;
        this.pageInfo = pageInfo;
        this.optInfo = optInfo;
    }

    public List<CouponsInfo> getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(List<CouponsInfo> dataInfo) {
        this.dataInfo = dataInfo;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public OptInfo getOptInfo() {
        return optInfo;
    }

    public void setOptInfo(OptInfo optInfo) {
        this.optInfo = optInfo;
    }

    @Override
    public String toString() {
        return "CouponsLvInfo [dataInfo=" + dataInfo + ", pageInfo=" + pageInfo + ", optInfo=" + optInfo + "]";
    }
    
    
    
}
