// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.core.PoiInfo): a place found by a
// search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public enum POITYPE {
        SUBWAY_LINE
    }

    public String name;
    public String address;
    public LatLng location;
    /** Null for an ordinary place. */
    public POITYPE type;
}
