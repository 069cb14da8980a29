/*
 * Stand-in for the Baidu search SDK type com.baidu.mapapi.search.route.TransitRouteResult: the
 * listener's parameter type only; the stand-in RoutePlanSearch makes no transit searches.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Only the error code is carried here, unlike the SDK's TransitRouteResult, which also lists the
 * routes found through getRouteLines.
 */
public class TransitRouteResult extends SearchResult {
}
