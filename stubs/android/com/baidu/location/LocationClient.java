// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): reports the platform's
// last known location (android.location.LocationManager, providers gps, network and passive) to
// its listeners, with the address parts from the platform's reverse geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlatformGeocoder;
import com.baidu.mapapi.search.core.PlatformGeocoder.Found;

import java.util.ArrayList;
import java.util.List;

/**
 * After {@link #start()} the client makes a fix on the main looper, and again every scan span
 * while started when the span is at least 1000 ms. A fix is the newest last known location of
 * the gps, network and passive providers; with none known it is a failed fix (type 62). The
 * listeners are called on the main looper.
 */
public class LocationClient {

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER };

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started = false;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (option.scanSpan >= 1000) {
                mainHandler.postDelayed(this, option.scanSpan);
            }
            locate();
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** The options are read at each fix, so a new option also applies to a running client. */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(scan);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(scan);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Only cached last known locations are read and no new fix is requested, unlike the Baidu SDK,
     * which locates actively, so a device with nothing cached always gets type 62 here.
     */
    private void locate() {
        LocationManager manager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        for (String provider : PROVIDERS) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                fix = last;
            }
        }
        if (fix == null) {
            deliver(new BDLocation(BDLocation.NO_FIX, 0, 0, 0, 0,
                    new Address("", ""), "", ""));
            return;
        }
        if ((option.isNeedAddress || option.isNeedLocationDescribe) && Geocoder.isPresent()) {
            reverseGeocode(fix);
        } else {
            deliver(toBDLocation(fix, null));
        }
    }

    /** Looks the fix up in the platform's geocoder and delivers it on the main looper. */
    private void reverseGeocode(final Location fix) {
        PlatformGeocoder.byPoint(context, fix.getLatitude(), fix.getLongitude(), 1, new Found() {
            @Override
            public void onFound(List<android.location.Address> addresses) {
                deliver(toBDLocation(fix, addresses.isEmpty() ? null : addresses.get(0)));
            }
        });
    }

    private BDLocation toBDLocation(Location fix, android.location.Address address) {
        int locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.GPS_FIX : BDLocation.NETWORK_FIX;
        String city = "";
        String district = "";
        String describe = "";
        String building = "";
        if (address != null) {
            if (option.isNeedAddress) {
                city = text(address.getLocality());
                district = text(address.getSubLocality());
            }
            if (option.isNeedLocationDescribe) {
                describe = text(address.getFeatureName());
                building = text(address.getPremises());
            }
        }
        return new BDLocation(locType, fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(),
                fix.getBearing(), new Address(city, district), describe, building);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /** A fix made before {@link #stop()} is not reported after it. */
    private void deliver(BDLocation location) {
        if (!started) {
            return;
        }
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
