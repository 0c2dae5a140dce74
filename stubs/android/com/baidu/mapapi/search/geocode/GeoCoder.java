// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode.GeoCoder): geocoding and
// reverse geocoding by the platform's android.location.Geocoder.
package com.baidu.mapapi.search.geocode;

import android.app.ActivityThread;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each request is looked up in the platform's geocoder and answered to the listener on the main
 * looper; after {@link #destroy()} nothing more is answered.
 */
public class GeoCoder {

    private static final int MAX_RESULTS = 10;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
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
        String query = (option.city == null ? "" : option.city)
                + (option.address == null ? "" : option.address);
        final Geocoder geocoder = new Geocoder(ActivityThread.currentApplication());
        lookup(geocoder, query, null, new Found() {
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
        final Geocoder geocoder = new Geocoder(ActivityThread.currentApplication());
        lookup(geocoder, null, point, new Found() {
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

    /** Called on the main looper with the addresses found, empty when none. */
    private interface Found {
        void onFound(List<Address> addresses);
    }

    /** Looks up a name, or a point when the name is null. */
    private void lookup(final Geocoder geocoder, final String name, final LatLng point,
            final Found found) {
        if (!Geocoder.isPresent()) {
            answer(found, null);
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            Geocoder.GeocodeListener geocodeListener = new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    answer(found, addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    answer(found, null);
                }
            };
            if (name != null) {
                geocoder.getFromLocationName(name, MAX_RESULTS, geocodeListener);
            } else {
                geocoder.getFromLocation(point.latitude, point.longitude, MAX_RESULTS,
                        geocodeListener);
            }
        } else {
            new Thread() {
                @Override
                public void run() {
                    List<Address> addresses;
                    try {
                        addresses = name != null
                                ? geocoder.getFromLocationName(name, MAX_RESULTS)
                                : geocoder.getFromLocation(point.latitude, point.longitude,
                                        MAX_RESULTS);
                    } catch (IOException e) {
                        addresses = null;
                    }
                    answer(found, addresses);
                }
            }.start();
        }
    }

    private void answer(final Found found, final List<Address> addresses) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                found.onFound(addresses == null ? new ArrayList<Address>() : addresses);
            }
        });
    }
}
