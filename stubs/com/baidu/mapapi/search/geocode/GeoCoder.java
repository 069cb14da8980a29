/*
 * Stand-in for the Baidu search SDK type com.baidu.mapapi.search.geocode.GeoCoder. It looks
 * addresses and points up in the built-in Gazetteer of Suzhou places and posts each answer to the
 * listener on the main looper, never inside the call.
 * - geocode: the point of the best matching place in the option's city; RESULT_NOT_FOUND when
 *   the address is blank or matches no place.
 * - reverseGeoCode: NO_ERROR with the places within 5 km of the point, nearest first (possibly
 *   none); RESULT_NOT_FOUND for a null point.
 * destroy() drops the answers not yet delivered.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Gazetteer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult(Gazetteer.geocode(option.city, option.address));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = option.location == null
                ? new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, new ArrayList<PoiInfo>())
                : new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, Gazetteer.nearby(option.location));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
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
