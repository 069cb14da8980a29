/*
 * Stand-in for the Baidu map SDK type com.baidu.mapapi.map.Overlay: something added to a
 * BaiduMap, kept in the map's overlay list with its z-index (higher is on top).
 */
package com.baidu.mapapi.map;

public abstract class Overlay {

    int zIndex;

    Overlay() {
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getZIndex() {
        return zIndex;
    }
}
