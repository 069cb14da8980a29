/*
 * Handles a tap in PublicSearch_Activity's results to choose the end address. Row 0 reuses the
 * current location: the saved start address becomes the end address, the stored lat/lon are copied
 * to eLat/eLon and the page closes. Any other row saves that result's name as the end address and
 * geocodes it in the saved city to get its coordinates.
 */
package com.cn.pelveno.customer;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.peldetix.app.util.PreferencesHelper;

/**
 * 位置搜索结果列表条目单击事件监听类
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final PublicSearch_Activity activity;

    SearchItemClickListener(PublicSearch_Activity publicSearch_Activity) {
        activity = publicSearch_Activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        //第一项使用当前定位的地址作为终点地址
        if (position == 0) {
            String startAddress = PreferencesHelper.getInstance().getString(activity, "info", "startAddress", "");
            PreferencesHelper.getInstance().putString(activity, "info", "endAddress", startAddress);

            MyApplication.getInstance().putValue("eLat", MyApplication.getInstance().getValue("lat"));
            MyApplication.getInstance().putValue("eLon", MyApplication.getInstance().getValue("lon"));

            // 关闭搜索页面
            activity.finish();
        } else {
            // Row n maps to names index n-1 because row 0 is the current-location entry.
            PreferencesHelper.getInstance().putString(activity, "info", "endAddress", activity.names.get(position - 1));
            String city = PreferencesHelper.getInstance().getString(activity, "info", "cityName", "");

            // 通过查找的地址，进行地理编码，获取查找地址的经纬度
            activity.geoCoder.geocode(new GeoCodeOption().city(city).address(activity.names.get(position - 1)));
        }
    }
}
