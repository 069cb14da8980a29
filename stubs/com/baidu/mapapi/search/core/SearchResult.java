/*
 * Stand-in for the Baidu search SDK type com.baidu.mapapi.search.core.SearchResult: the base of
 * every search result, carrying its error code. The stand-in searches answer only NO_ERROR (with
 * data) or RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    /**
     * Only two codes here; the SDK's ERRORNO has more, such as NETWORK_ERROR.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error;

    public SearchResult() {
    }
}
