/*
 * Stand-in for the Baidu map SDK type com.baidu.mapapi.map.MyLocationData: the user's position for
 * the map's my-location layer. No layer is drawn, so the values are not kept.
 */
package com.baidu.mapapi.map;

public class MyLocationData {

    MyLocationData() {
    }

    public static class Builder {

        public Builder() {
        }

        /**
         * These setters ignore their values; the SDK's builder stores each one in the data it
         * builds.
         */
        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
