// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Overlay): something drawn on a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {

    /** The map holding this overlay; null once the map is cleared. */
    BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }
}
