/*
 * Stand-in for the Baidu map SDK type com.baidu.mapapi.map.Marker: a point marker on the map with
 * the image of its icon, which MapView draws with its bottom centre at the point. BaiduMap hands
 * it to the marker click listener when it is tapped.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    /**
     * Set only when the marker is made; the SDK's Marker can also be moved later with setPosition.
     */
    private final LatLng position;
    final Bitmap icon;

    Marker(LatLng position, Bitmap icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }
}
