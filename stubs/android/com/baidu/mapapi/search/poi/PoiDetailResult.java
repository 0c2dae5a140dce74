// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi.PoiDetailResult): the details of a
// place. The app requests none, so none is ever made.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    private PoiDetailResult() {
    }
}
