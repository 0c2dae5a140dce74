// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult): the
// address at a point and the places around it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String district;
        public String street;
        public String streetNumber;
    }

    private final AddressComponent addressDetail;
    private final ArrayList<PoiInfo> poiList;

    /** A null address means nothing was found; the list is then empty. */
    ReverseGeoCodeResult(AddressComponent addressDetail, ArrayList<PoiInfo> poiList) {
        this.addressDetail = addressDetail;
        this.poiList = poiList;
        this.error = addressDetail == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    /** An ArrayList, never null. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
