// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.sug.SuggestionSearch): completes a
// place name by the platform's android.location.Geocoder.
package com.baidu.mapapi.search.sug;

import android.app.ActivityThread;
import android.location.Address;

import com.baidu.mapapi.search.core.PlatformGeocoder;
import com.baidu.mapapi.search.core.PlatformGeocoder.Found;

import java.util.ArrayList;
import java.util.List;

/**
 * Each request looks the keyword up in the platform's geocoder and answers the listener on the
 * main looper with the names of the places found; after {@link #destroy()} nothing more is
 * answered.
 */
public class SuggestionSearch {

    private static final int MAX_RESULTS = 10;

    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * The option's city is never read here. The Baidu SDK instead limits the suggestions to that
     * city.
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        String keyword = option.keyword == null ? "" : option.keyword;
        PlatformGeocoder.byName(ActivityThread.currentApplication(), keyword, MAX_RESULTS, new Found() {
            @Override
            public void onFound(List<Address> addresses) {
                List<SuggestionResult.SuggestionInfo> suggestions =
                        new ArrayList<SuggestionResult.SuggestionInfo>();
                for (Address address : addresses) {
                    SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                    info.key = address.getFeatureName();
                    suggestions.add(info);
                }
                if (listener != null) {
                    listener.onGetSuggestionResult(new SuggestionResult(suggestions));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
