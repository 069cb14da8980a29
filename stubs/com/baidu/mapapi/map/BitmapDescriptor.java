/*
 * Stand-in for the Baidu map SDK type com.baidu.mapapi.map.BitmapDescriptor: the image of a
 * marker, a drawable resource id or a bitmap. Nothing is drawn here; recycle() lets go of the
 * bitmap (the app recycles right after adding a marker, and a marker never needs it later).
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    /** The drawable resource id, or 0 when made from a bitmap. */
    final int resourceId;
    Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    public void recycle() {
        bitmap = null;
    }
}
