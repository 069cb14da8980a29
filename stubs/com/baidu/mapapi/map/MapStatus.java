/*
 * Stand-in for the Baidu map SDK type com.baidu.mapapi.map.MapStatus: the map's current centre
 * and zoom level, as BaiduMap.getMapStatus() reports them.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
