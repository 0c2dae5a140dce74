// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi.PoiSearch): place search.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;

/**
 * Each search is answered to the listener on the main looper; after {@link #destroy()} nothing
 * more is answered. The options the app can build carry no search terms, so a search finds
 * nothing (RESULT_NOT_FOUND).
 */
public class PoiSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * This always answers with an empty list. The Baidu SDK instead queries its place service.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        answer(new ArrayList<PoiInfo>());
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        answer(new ArrayList<PoiInfo>());
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private void answer(final ArrayList<PoiInfo> found) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(found));
                }
            }
        });
    }
}
