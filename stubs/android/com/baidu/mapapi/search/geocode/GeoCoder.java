// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode.GeoCoder): geocoding and
// reverse geocoding by the platform's android.location.Geocoder.
package com.baidu.mapapi.search.geocode;

import android.app.ActivityThread;
import android.content.Context;
import android.location.Address;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlatformGeocoder;
import com.baidu.mapapi.search.core.PlatformGeocoder.Found;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Each request is looked up in the platform's geocoder and answered to the listener on the main
 * looper; after {@link #destroy()} nothing more is answered.
 */
public class GeoCoder {

    private static final int MAX_RESULTS = 10;

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Looks up the address within the city (the city name is put before the address). */
    public void geocode(GeoCodeOption option) {
        // City and address are joined into one query with no separator. The Baidu SDK instead
        // searches for the address within the city.
        String query = (option.city == null ? "" : option.city)
                + (option.address == null ? "" : option.address);
        PlatformGeocoder.byName(ActivityThread.currentApplication(), query, MAX_RESULTS, new Found() {
            @Override
            public void onFound(List<Address> addresses) {
                LatLng location = null;
                for (Address address : addresses) {
                    if (address.hasLatitude() && address.hasLongitude()) {
                        location = new LatLng(address.getLatitude(), address.getLongitude());
                        break;
                    }
                }
                if (listener != null) {
                    listener.onGetGeoCodeResult(new GeoCodeResult(location));
                }
            }
        });
    }

    /**
     * Gives the district, street and street number of the nearest address, and each address
     * found near the point as a place.
     */
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        Context app = ActivityThread.currentApplication();
        PlatformGeocoder.byPoint(app, point.latitude, point.longitude, MAX_RESULTS, new Found() {
            @Override
            public void onFound(List<Address> addresses) {
                ReverseGeoCodeResult.AddressComponent detail = null;
                ArrayList<PoiInfo> pois = new ArrayList<PoiInfo>();
                if (!addresses.isEmpty()) {
                    Address nearest = addresses.get(0);
                    detail = new ReverseGeoCodeResult.AddressComponent();
                    detail.district = text(nearest.getSubLocality());
                    detail.street = text(nearest.getThoroughfare());
                    detail.streetNumber = text(nearest.getSubThoroughfare());
                    for (Address address : addresses) {
                        PoiInfo poi = new PoiInfo();
                        poi.name = text(address.getFeatureName());
                        poi.address = address.getMaxAddressLineIndex() >= 0
                                ? text(address.getAddressLine(0)) : "";
                        poi.location = address.hasLatitude() && address.hasLongitude()
                                ? new LatLng(address.getLatitude(), address.getLongitude())
                                : point;
                        pois.add(poi);
                    }
                }
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(detail, pois));
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
