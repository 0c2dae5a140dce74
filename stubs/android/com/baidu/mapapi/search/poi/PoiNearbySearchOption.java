// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi.PoiNearbySearchOption): a place
// search around a point. The app sets no search terms on it.
package com.baidu.mapapi.search.poi;

public class PoiNearbySearchOption {
}
