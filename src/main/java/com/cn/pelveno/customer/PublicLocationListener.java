/*
 * Handles a location fix for PublicLocation_Activity. It shows the fix on the Baidu map and pans
 * to a point computed from it and the pin size. It stops the locate button animation and the
 * location client, stores the coordinates app-wide as "lat"/"lon" and updates the saved start
 * address. Last, it requests a reverse geocode and clears the locating flag.
 */
package com.cn.pelveno.customer;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.peldetix.android.client.map.DriverMarkerOverlay;
import com.peldetix.app.util.PreferencesHelper;

/**
 * 地址定位结果监听器类
 */
class PublicLocationListener implements BDLocationListener {
    final PublicLocation_Activity activity;

    PublicLocationListener(PublicLocation_Activity publicLocation_Activity) {
        activity = publicLocation_Activity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Accuracy comes from the fix radius, while the direction is the constant 100 and is not
        // read from the device.
        MyLocationData locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
        activity.baiduMap.setMyLocationData(locData);

        // The point is kept on the activity because the pan target, the stored coordinates and the
        // reverse geocode below all read it.
        activity.location = new LatLng(bdLocation.getLatitude(),
                bdLocation.getLongitude());
        // 定位完毕后，将地图移动到定位位置
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(DriverMarkerOverlay
                .getInstance().computeOffsetPosition(activity.location, activity.projection, activity.pinWidth, activity.pinHeight));

        // The map moves to the point computeOffsetPosition derives from the fix, the projection
        // and the pin width and height, not to the raw fix.
        activity.baiduMap.animateMapStatus(u);

        // 停止定位按钮的动画
        activity.locateButton.clearAnimation();
        // The static locate icon is restored once the button animation is cleared.
        activity.locateButton.setBackgroundResource(R.drawable.client_locate);

        // 定位完成,关闭用户定位服务
        activity.locationClient.stop();

        // The coordinates are stored as strings; SearchItemClickListener copies them to
        // "eLat"/"eLon" when the current-location row is chosen.
        MyApplication.getInstance().putValue("lat", String.valueOf(activity.location.latitude));
        MyApplication.getInstance().putValue("lon", String.valueOf(activity.location.longitude));
        // The start address is saved as district + street + street number (a missing street or
        // street number is left out), and only when an address string exists. Otherwise the
        // previously saved value is kept.
        if (bdLocation.getAddrStr() != null) {
            PreferencesHelper.getInstance().putString(activity, "info", "startAddress",
                    new StringBuilder().append(bdLocation.getDistrict()).append(bdLocation.getStreet() == null ? "" : bdLocation.getStreet())
                            .append(bdLocation.getStreetNumber() == null ? "" : bdLocation.getStreetNumber()).toString());
            // The result list is refreshed only in this branch, after the start address has been
            // written.
            activity.resultAdapter.notifyDataSetChanged();
        }
        //反地理编码去获得所在城市名
        activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(activity.location));
        //标记定位已结束
        activity.locating = false;
    }
}
