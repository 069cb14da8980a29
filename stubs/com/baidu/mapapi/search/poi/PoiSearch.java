/*
 * Stand-in for the Baidu search SDK type com.baidu.mapapi.search.poi.PoiSearch. searchInCity
 * looks the keyword up in the built-in Gazetteer of Suzhou places (best matches first) and posts
 * the asked-for page, 10 places a page, to the listener on the main looper, never inside the
 * call. A blank keyword, no match, or a page past the last gives RESULT_NOT_FOUND.
 * destroy() drops the answers not yet delivered.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Gazetteer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches only within a city, while the SDK's PoiSearch also searches near a point, within bounds
 * and for a place's details.
 */
public class PoiSearch {

    private static final int PAGE_CAPACITY = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> all = Gazetteer.search(option.city, option.keyword);
        int from = option.pageNum * PAGE_CAPACITY;
        final PoiResult result;
        if (option.pageNum < 0 || from >= all.size()) {
            result = new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, new ArrayList<PoiInfo>());
        } else {
            result = new PoiResult(SearchResult.ERRORNO.NO_ERROR, new ArrayList<PoiInfo>(
                    all.subList(from, Math.min(from + PAGE_CAPACITY, all.size()))));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
