/*
 * Stand-in for the Baidu search SDK type com.baidu.mapapi.search.poi.PoiDetailResult: the
 * listener's parameter type only; the stand-in PoiSearch makes no detail searches.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Only the error code is carried here, unlike the SDK's PoiDetailResult, which also gives the
 * place's name, address and location.
 */
public class PoiDetailResult extends SearchResult {
}
