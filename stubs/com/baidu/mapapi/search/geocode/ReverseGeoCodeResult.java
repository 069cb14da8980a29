/*
 * Stand-in for the Baidu search SDK type com.baidu.mapapi.search.geocode.ReverseGeoCodeResult:
 * the places around a point, nearest first.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Holds only the error and the place list, while the SDK's ReverseGeoCodeResult also gives the
 * point's address and location.
 */
public class ReverseGeoCodeResult extends SearchResult {

    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(ERRORNO error, List<PoiInfo> poiList) {
        this.error = error;
        this.poiList = poiList;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
