// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener):
// receives the answers of a PoiSearch on the main looper.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
