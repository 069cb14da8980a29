/*
 * Stand-in for the Baidu map SDK type com.baidu.mapapi.map.BitmapDescriptor: the image of a
 * marker. Nothing is drawn here, so no image is kept and recycle() has nothing to let go of.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }

    public void recycle() {
    }
}
