// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.sug.SuggestionSearch): completes a
// place name by the platform's android.location.Geocoder.
package com.baidu.mapapi.search.sug;

import android.app.ActivityThread;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each request looks the keyword up in the platform's geocoder and answers the listener on the
 * main looper with the names of the places found; after {@link #destroy()} nothing more is
 * answered.
 */
public class SuggestionSearch {

    private static final int MAX_RESULTS = 10;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final String keyword = option.keyword == null ? "" : option.keyword;
        if (!Geocoder.isPresent()) {
            answer(null);
            return true;
        }
        final Geocoder geocoder = new Geocoder(ActivityThread.currentApplication());
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(keyword, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    answer(addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    answer(null);
                }
            });
        } else {
            new Thread() {
                @Override
                public void run() {
                    List<Address> addresses;
                    try {
                        addresses = geocoder.getFromLocationName(keyword, MAX_RESULTS);
                    } catch (IOException e) {
                        addresses = null;
                    }
                    answer(addresses);
                }
            }.start();
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private void answer(final List<Address> addresses) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<SuggestionResult.SuggestionInfo> suggestions =
                        new ArrayList<SuggestionResult.SuggestionInfo>();
                if (addresses != null) {
                    for (Address address : addresses) {
                        SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                        info.key = address.getFeatureName();
                        suggestions.add(info);
                    }
                }
                if (listener != null) {
                    listener.onGetSuggestionResult(new SuggestionResult(suggestions));
                }
            }
        });
    }
}
