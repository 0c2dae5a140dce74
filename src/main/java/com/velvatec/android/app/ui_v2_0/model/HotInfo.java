/*
 * Holds two lists returned together: hot keywords and hot industry categories, with each element
 * an inner class that stores only strings. Both lists start empty, and the setters and constructor
 * swap in the caller's lists by reference. The elements are inner classes, so each needs an
 * enclosing HotInfo to be created, as in info.new HotKeyWordInfo("x"), and serializing one also
 * serializes that HotInfo.
 */
package com.velvatec.android.app.ui_v2_0.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 热门关键字（实体类）
 *
 */
public class HotInfo implements Serializable {

    /**
     * Starts empty, so toString() and size checks work before a setter runs.
     */
    private List<HotKeyWordInfo> hotKeywordList = new ArrayList<HotKeyWordInfo>();
    private List<HotIndustryList> hotIndustryList = new ArrayList<HotIndustryList>();

    public HotInfo() {
    }

    public HotInfo(List<HotKeyWordInfo> hotKeywordList,
                   List<HotIndustryList> hotIndustryList) {
        this.hotKeywordList = hotKeywordList;
        this.hotIndustryList = hotIndustryList;
    }

    public List<HotKeyWordInfo> getHotKeywordList() {
        return hotKeywordList;
    }

    public void setHotKeywordList(List<HotKeyWordInfo> hotKeywordList) {
        this.hotKeywordList = hotKeywordList;
    }

    public List<HotIndustryList> getHotIndustryList() {
        return hotIndustryList;
    }

    public void setHotIndustryList(List<HotIndustryList> hotIndustryList) {
        this.hotIndustryList = hotIndustryList;
    }

    @Override
    public String toString() {
        // Prints only the two list sizes, not their elements; two keywords and no industries give
        // "HotInfo [hotKeywordList=2, hotIndustryList=0]". A list set to null makes this throw
        // NullPointerException.
        return "HotInfo [hotKeywordList=" + hotKeywordList.size()
                + ", hotIndustryList=" + hotIndustryList.size() + "]";
    }

    /**
     * 热门关键字（实体类）
     *
     */
    public class HotKeyWordInfo implements Serializable {
        private String keyword;

        public HotKeyWordInfo() {
        }

        public HotKeyWordInfo(String keyword) {
            this.keyword = keyword;

        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public String toString() {
            return "HotKeyWordInfo [keyword=" + keyword + "]";
        }

    }

    /**
     * 热门服务行业分类（实体类）
     *
     */
    public class HotIndustryList implements Serializable {

        private String industryId;
        private String industryName;

        public HotIndustryList() {
        }

        /**
         * Sets both fields as given; either may be null, and toString() then prints "null" for it.
         */
        public HotIndustryList(String industryId, String industryName) {
            this.industryId = industryId;
            this.industryName = industryName;
        }

        public String getIndustryId() {
            return industryId;
        }

        public void setIndustryId(String industryId) {
            this.industryId = industryId;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        @Override
        public String toString() {
            return "HotIndustryList [industryId=" + industryId
                    + ", industryName=" + industryName + "]";
        }

    }
}
