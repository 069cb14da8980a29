/*
 * Handles a tap on Client_Estimated's start-address suggestion list. It marks the search as
 * "startSearch", copies the chosen name into the start field and geocodes that text in the saved
 * city.
 */
package com.cn.pelveno.customer;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.peldetix.app.util.PreferencesHelper;

/**
 * 搜索的起始地址下拉列表项单击事件监听器类
 */
class StartSearchItemClickListener implements AdapterView.OnItemClickListener {
    final Client_Estimated estimated;

    StartSearchItemClickListener(Client_Estimated client_Estimated) {
        estimated = client_Estimated;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Row 0 is skipped, so row n maps to startNames index n-1.
        if (position != 0) {
            estimated.searchType = "startSearch";
            estimated.startEdit.setText(estimated.startNames.get(position - 1));
            estimated.geoCoder.geocode(new GeoCodeOption().city(PreferencesHelper.getInstance().getString(estimated, "info", "cityName", "")).address(estimated.startEdit.getText().toString()));
        }
    }
}
