// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi.PoiCitySearchOption): a place
// search within a city. The app sets no search terms on it.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
}
