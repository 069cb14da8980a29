/*
 * Stand-in for the Baidu search SDK type
 * com.baidu.mapapi.search.route.OnGetRoutePlanResultListener: receives RoutePlanSearch's answers
 * on the main thread.
 */
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

    void onGetDrivingRouteResult(DrivingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetWalkingRouteResult(WalkingRouteResult result);
}
