/*
 * Reruns the start-address search in Client_Estimated after each edit of the start field. It sets
 * searchType to "startSearch" and empties the previous start names and addresses. It then starts
 * both a POI search and a geocode for the current text, using the city saved under "info".
 */
package com.cn.pelveno.customer;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.peldetix.app.util.PreferencesHelper;

/**
 * 搜索起始地址输入框事件监听处理类
 */
class StartSearchTextWatcher implements TextWatcher {
    final Client_Estimated estimated;

    StartSearchTextWatcher(Client_Estimated client_Estimated) {
        estimated = client_Estimated;
    }

    @Override
    public void afterTextChanged(Editable s) {
        estimated.searchType = "startSearch";
        // Both lists are cleared together even when only one of them has entries.
        if (estimated.startNames.size() > 0 || estimated.startAddresses.size() > 0) {
            estimated.startNames.clear();
            estimated.startAddresses.clear();
        }
        estimated.searchPoi(estimated.startEdit.getText().toString());
        estimated.geoCoder.geocode(new GeoCodeOption().city(PreferencesHelper.getInstance().getString(estimated, "info", "cityName", "")).address(estimated.startEdit.getText().toString()));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
