// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi.PoiResult): the places found by a
// PoiSearch.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {

    private final ArrayList<PoiInfo> allPoi;

    PoiResult(ArrayList<PoiInfo> allPoi) {
        this.allPoi = allPoi;
        this.error = allPoi.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    /** An ArrayList, never null. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
