/*
 * Stand-in for the Baidu map SDK type com.baidu.mapapi.map.Marker: a point marker on the map
 * (kept, not drawn). BaiduMap hands it to the marker click listener when it is tapped.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private final LatLng position;

    Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
