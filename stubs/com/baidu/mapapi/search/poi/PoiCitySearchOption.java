/*
 * Stand-in for the Baidu search SDK type com.baidu.mapapi.search.poi.PoiCitySearchOption: the
 * city, keyword and page (from 0) of a POI search.
 */
package com.baidu.mapapi.search.poi;

/**
 * Has no pageCapacity setting, unlike the SDK's option, because PoiSearch always pages by 10.
 */
public class PoiCitySearchOption {

    String city;
    String keyword;
    int pageNum;

    public PoiCitySearchOption() {
    }

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
