/*
 * Looks up the tapped marker's driver and hands it to nearDriver for the details display, keeping
 * it as selectedDriver.
 */
package com.cn.pelveno.customer;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

import org.json.JSONObject;

/**
 * 首页司机图标点击监听类: a tap on a driver marker shows that driver's details.
 */
class DriverMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final TheMain_Activity activity;

	DriverMarkerClickListener(TheMain_Activity theMain_Activity) {
		activity = theMain_Activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// driverMap links each drawn marker to its driver JSON. A marker not in it leaves
		// selectedDriver null and shows nothing.
		activity.selectedDriver = (JSONObject) activity.driverMap.get(marker);
		if (activity.selectedDriver != null) {
			activity.nearDriver.showDriverDetails(activity.selectedDriver);
		}
		// true marks the tap as handled by this listener.
		return true;
	}
}
