// Not a Baidu SDK class: the lookup in the platform's android.location.Geocoder that the Baidu
// stand-ins share (GeoCoder, SuggestionSearch, and LocationClient for a fix's address).
package com.baidu.mapapi.search.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the platform's geocoder (its listener from API 33, a worker thread before) and answers on
 * the main looper; with no geocoder present, or on an error, the answer is an empty list.
 */
public final class PlatformGeocoder {

    /** Called on the main looper with the addresses found, empty when none. */
    public interface Found {
        void onFound(List<Address> addresses);
    }

    private PlatformGeocoder() {
    }

    /** Looks up a place name. */
    public static void byName(Context context, String name, int maxResults, Found found) {
        lookup(context, name, 0, 0, maxResults, found);
    }

    /** Looks up the addresses at a point. */
    public static void byPoint(Context context, double latitude, double longitude, int maxResults,
            Found found) {
        lookup(context, null, latitude, longitude, maxResults, found);
    }

    /** Looks up a name, or the point when the name is null. */
    private static void lookup(Context context, final String name, final double latitude,
            final double longitude, final int maxResults, final Found found) {
        if (!Geocoder.isPresent()) {
            answer(found, null);
            return;
        }
        final Geocoder geocoder = new Geocoder(context);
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
                geocoder.getFromLocationName(name, maxResults, geocodeListener);
            } else {
                geocoder.getFromLocation(latitude, longitude, maxResults, geocodeListener);
            }
        } else {
            new Thread() {
                @Override
                public void run() {
                    List<Address> addresses;
                    try {
                        addresses = name != null
                                ? geocoder.getFromLocationName(name, maxResults)
                                : geocoder.getFromLocation(latitude, longitude, maxResults);
                    } catch (IOException e) {
                        addresses = null;
                    }
                    answer(found, addresses);
                }
            }.start();
        }
    }

    private static void answer(final Found found, final List<Address> addresses) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                found.onFound(addresses == null ? new ArrayList<Address>() : addresses);
            }
        });
    }
}
