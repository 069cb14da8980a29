/*
 * Stand-in for the Baidu search SDK type com.baidu.mapapi.search.route.DrivingRouteLine: one
 * driving route with its length and travel time.
 */
package com.baidu.mapapi.search.route;

/**
 * Holds only the length and the time, while the SDK's DrivingRouteLine also gives the start, the
 * end and the steps.
 */
public class DrivingRouteLine {

    private final int distance;
    private final int duration;

    DrivingRouteLine(int distance, int duration) {
        this.distance = distance;
        this.duration = duration;
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }

    /** Travel time in seconds. */
    public int getDuration() {
        return duration;
    }
}
