/*
 * Called by the location client for each fix. It writes the fix into the map page's latitude and
 * longitude, the map's my-location layer and the session, so readers elsewhere see the latest
 * position. shouldReload is a one-shot flag: later fixes only move the point until something sets
 * it again.
 */
package com.cn.pelveno.customer;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.cn.pelveno.until.InfoSaveDataUtil;
import com.cn.pelveno.until.InfoSingleton;

/**
 * 百度位置获取监听器: every fix moves the map page's position and my-location point, and is kept in
 * the session with its city and address (WaitingDriverActivity, the business messages and the
 * orders read them there). While shouldReload is set, the fix also centres the map and starts
 * loading the drivers around it.
 */
class MapLocationListener implements BDLocationListener {
	final MapPageActivity activity;

	MapLocationListener(MapPageActivity mapPageActivity) {
		activity = mapPageActivity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null location changes nothing.
		if (location == null) {
			return;
		}
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
		MyLocationData locationData = new MyLocationData.Builder()
				.accuracy(location.getRadius()) // 精度,单位:米
				.direction(100f) // 方向,0-360
				.latitude(activity.latitude)
				.longitude(activity.longitude)
				.build();
		activity.baiduMap.setMyLocationData(locationData);

		InfoSaveDataUtil session = InfoSingleton.getInfoData();
		session.setLatitude(activity.latitude);
		session.setLongitude(activity.longitude);
		// The address parts come only with an address fix (setAddrType("all")).
		if (location.getCity() != null) {
			session.setCity(location.getCity());
		}
		if (location.getAddrStr() != null) {
			session.setAddress(location.getAddrStr());
		}

		// 首次定位或刷新: centre on the fix and load the drivers around it.
		if (activity.shouldReload) {
			// Clearing the flag before starting the task keeps a quick second fix from starting
			// another RefreshTask.
			activity.shouldReload = false;
			activity.baiduMap.animateMapStatus(MapStatusUpdateFactory
					.newLatLng(new LatLng(activity.latitude, activity.longitude)));
			activity.refreshTask = new RefreshTask(activity);
			activity.refreshTask.execute();
		}
	}
}
