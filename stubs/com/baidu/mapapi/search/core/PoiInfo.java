/*
 * Stand-in for the Baidu search SDK type com.baidu.mapapi.search.core.PoiInfo: one place found
 * by a POI search or a reverse geocode (taken from the Gazetteer).
 */
package com.baidu.mapapi.search.core;

public class PoiInfo {

    /**
     * Only name and address are given here; the SDK's PoiInfo also carries the place's location,
     * uid and city.
     */
    public String name;
    public String address;

    public PoiInfo() {
    }
}
