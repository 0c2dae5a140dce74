/*
 * Pairs a list of CooperationMarketInfo entries with one OptInfo through plain getters and
 * setters; unlike CouponsLvInfo it carries no PageInfo and is not Serializable.
 */
package com.velvatec.android.app.model;

import java.util.List;

/**
 * 合作玩家找市场
 *
 */
public class CooperationMarketList {
     private List<CooperationMarketInfo> dataInfo;

    private OptInfo optInfo;

    public List<CooperationMarketInfo> getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(List<CooperationMarketInfo> dataInfo) {
        this.dataInfo = dataInfo;
    }

    public OptInfo getOptInfo() {
        return optInfo;
    }

    public void setOptInfo(OptInfo optInfo) {
        this.optInfo = optInfo;
    }

    @Override
    public String toString() {
        return "CooperationMarketList [" +
                "dataInfo=" + dataInfo +
                ", optInfo=" + optInfo +
                "]";
    }
}
