/*
 * Stand-in for the Baidu search SDK type com.baidu.mapapi.search.route.RoutePlanSearch. There is
 * no road network here: drivingSearch answers with one route whose length is the great-circle
 * (haversine) distance between the start and end points, in whole metres, and whose travel time
 * assumes an average of 30 km/h, in whole seconds. When the start or end has no point the answer
 * is RESULT_NOT_FOUND with no routes. Answers are posted to the listener on the main looper,
 * never inside the call; destroy() drops those not yet delivered.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Plans only driving routes, while the SDK's RoutePlanSearch also plans transit and walking
 * routes; so this stub never calls the transit and walking listener methods.
 */
public class RoutePlanSearch {

    /** Assumed average driving speed in town, metres per second (30 km/h). */
    private static final double SPEED = 30000.0 / 3600.0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
        SearchResult.ERRORNO error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        if (option.from != null && option.from.location != null
                && option.to != null && option.to.location != null) {
            double metres = DistanceUtil.getDistance(option.from.location, option.to.location);
            lines.add(new DrivingRouteLine((int) Math.round(metres), (int) Math.round(metres / SPEED)));
            error = SearchResult.ERRORNO.NO_ERROR;
        }
        final DrivingRouteResult result = new DrivingRouteResult(error, lines);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
