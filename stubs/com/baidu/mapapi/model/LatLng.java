/*
 * Stand-in for the Baidu map SDK type com.baidu.mapapi.model.LatLng: an immutable point given as
 * latitude and longitude in degrees (the app asks for "bd09ll" coordinates everywhere).
 */
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
