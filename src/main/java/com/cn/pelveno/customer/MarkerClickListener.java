/*
 * Registered on the map page's BaiduMap. It looks the tapped marker up in driverInfoMap and
 * replaces the fragment in mainlayout with a null tag.
 */
package com.cn.pelveno.customer;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.peldetix.app.util.ActivityNavigator;

import org.json.JSONObject;

/**
 * 司机图标点击: opens the details of the driver behind the marker, or the login page when not
 * logged in.
 */
class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final MapPageActivity activity;

	MarkerClickListener(MapPageActivity mapPageActivity) {
		activity = mapPageActivity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false for unknown markers leaves the tap unconsumed.
		if (activity.driverInfoMap == null || activity.driverInfoMap.get(marker) == null) {
			return false;
		}
		Fragment target;
		if (activity.isLoggedIn) {
			target = new DriverdetailsActivity();
			Bundle bundle = new Bundle();
			// The driver JSON travels as a string under driverinfo, so the details page has to
			// parse it back.
			bundle.putString("driverinfo", ((JSONObject) activity.driverInfoMap.get(marker)).toString());
			target.setArguments(bundle);
		} else {
			target = new LoginActivity();
		}
		ActivityNavigator.getInstance().replaceFragment(activity.getActivity(), target, null, R.id.mainlayout, null);
		return true;
	}
}
