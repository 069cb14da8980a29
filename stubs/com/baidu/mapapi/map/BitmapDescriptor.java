/*
 * Stand-in for the Baidu map SDK type com.baidu.mapapi.map.BitmapDescriptor: the image of a
 * marker. It holds its own copy of the image, made when the descriptor is made, so the caller may
 * recycle its bitmap at once. Markers added with it keep that image, as the real SDK's map keeps
 * its own copy; recycle() only lets go of the descriptor's hold on it.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void recycle() {
        bitmap = null;
    }
}
