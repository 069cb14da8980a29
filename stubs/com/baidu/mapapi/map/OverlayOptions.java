/*
 * Stand-in for the Baidu map SDK type com.baidu.mapapi.map.OverlayOptions: the description from
 * which BaiduMap.addOverlay makes an Overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    OverlayOptions() {
    }

    /** A new overlay holding these options' values at the time of the call. */
    abstract Overlay newOverlay();
}
