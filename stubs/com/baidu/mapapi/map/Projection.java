/*
 * Stand-in for the Baidu map SDK type com.baidu.mapapi.map.Projection: converts between points on
 * the earth and pixels of the MapView. Spherical Web Mercator with 256 * 2^zoom pixels round the
 * world; the map centre sits at the middle of the view. The projection is live: each call reads
 * the map's current centre and zoom and the view's current size.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private static final double MAX_LATITUDE = 85.05112878;

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize(map.zoom);
        double x = worldX(latLng.longitude, size) - worldX(map.center.longitude, size);
        double y = worldY(latLng.latitude, size) - worldY(map.center.latitude, size);
        return new Point((int) Math.round(x + map.viewWidth() / 2.0),
                (int) Math.round(y + map.viewHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize(map.zoom);
        double x = worldX(map.center.longitude, size) + point.x - map.viewWidth() / 2.0;
        double y = worldY(map.center.latitude, size) + point.y - map.viewHeight() / 2.0;
        double longitude = x / size * 360.0 - 180.0;
        longitude = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        double n = Math.PI * (1 - 2 * y / size);
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    private static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, double size) {
        return (longitude + 180.0) / 360.0 * size;
    }

    private static double worldY(double latitude, double size) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * size;
    }
}
