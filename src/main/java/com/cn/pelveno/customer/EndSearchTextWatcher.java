/*
 * Reruns the destination search in Client_Estimated after each edit of the end field. It sets
 * searchType to "endSearch" and empties the previous end names and addresses. It then starts both
 * a POI search and a geocode for the current text, using the city saved under "info".
 */
package com.cn.pelveno.customer;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.peldetix.app.util.PreferencesHelper;

/**
 * 搜索终止地址输入框事件监听处理类
 */
class EndSearchTextWatcher implements TextWatcher {
    final Client_Estimated estimated;

    EndSearchTextWatcher(Client_Estimated client_Estimated) {
        estimated = client_Estimated;
    }

    @Override
    public void afterTextChanged(Editable s) {
        estimated.searchType = "endSearch";
        // Both lists are cleared together even when only one of them has entries.
        if (estimated.endNames.size() > 0 || estimated.endAddresses.size() > 0) {
            estimated.endNames.clear();
            estimated.endAddresses.clear();
        }
        estimated.searchPoi(estimated.endEdit.getText().toString());
        estimated.geoCoder.geocode(new GeoCodeOption().city(PreferencesHelper.getInstance().getString(estimated, "info", "cityName", "")).address(estimated.endEdit.getText().toString()));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
