/*
 * Stand-in for the Baidu map SDK type com.baidu.mapapi.map.MapStatusUpdate: a change of the map's
 * centre and/or zoom, made by MapStatusUpdateFactory and applied by BaiduMap.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    /** The new centre, or null to keep the centre. */
    final LatLng target;
    /** The new zoom level, or NaN to keep the zoom. */
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
