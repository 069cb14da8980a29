/*
 * Handles a tap on Client_Estimated's destination suggestion list. It marks the search as
 * "endSearch", copies the chosen name into the end field and geocodes that text in the saved city.
 */
package com.cn.pelveno.customer;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.peldetix.app.util.PreferencesHelper;

/**
 * 搜索的终止地址下拉列表项单击事件监听器类
 */
class EndSearchItemClickListener implements AdapterView.OnItemClickListener {
    final Client_Estimated estimated;

    EndSearchItemClickListener(Client_Estimated client_Estimated) {
        estimated = client_Estimated;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Row 0 is skipped, so row n maps to endNames index n-1.
        if (position != 0) {
            estimated.searchType = "endSearch";
            estimated.endEdit.setText(estimated.endNames.get(position - 1));
            estimated.geoCoder.geocode(new GeoCodeOption().city(PreferencesHelper.getInstance().getString(estimated, "info", "cityName", "")).address(estimated.endEdit.getText().toString()));
        }
    }
}
