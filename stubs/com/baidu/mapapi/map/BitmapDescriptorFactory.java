/*
 * Stand-in for the Baidu map SDK type com.baidu.mapapi.map.BitmapDescriptorFactory: makes a marker
 * image from a drawable resource or a bitmap (nothing is drawn, so neither is kept).
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }
}
