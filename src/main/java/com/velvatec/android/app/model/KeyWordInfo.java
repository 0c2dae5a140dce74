package com.velvatec.android.app.model;

/**
 * 热门关键字（v1 IndustryListInfo.keywordList 的元素）；没有代码读取它的字段
 */
public class KeyWordInfo {
}
