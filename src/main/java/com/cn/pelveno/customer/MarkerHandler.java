/*
 * Receives one driver per message on the main looper. It renders the given view to a bitmap icon,
 * places a marker at the driver's new_latitude and new_lonitude, and records the marker in
 * driverMarkerList and driverMap.
 */
package com.cn.pelveno.customer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.alvilix.api.AppUtils;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页司机图标处理类: adds one driver marker to the home map for each message DriverHandImageTask
 * sends. obj is { marker view, driver, marker info }; the marker info is what a tap on the marker
 * hands to the driver details.
 */
class MarkerHandler extends Handler {
	final TheMain_Activity activity;

	MarkerHandler(TheMain_Activity theMain_Activity) {
		super(Looper.getMainLooper());
		activity = theMain_Activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// obj must be an Object[] holding at least these three items in this order, or the casts
		// throw.
		Object[] parts = (Object[]) msg.obj;
		View markerView = (View) parts[0];
		JSONObject driverInfo = (JSONObject) parts[1];
		JSONObject driverMarkerInfo = (JSONObject) parts[2];
		try {
			// The marker view holds this driver's avatar, name and number at this moment.
			activity.markerIcon = BitmapDescriptorFactory.fromBitmap(AppUtils.getViewBitmap(markerView, activity));
			// Coordinates arrive as strings and are parsed with Double.valueOf. A missing key is
			// logged and no marker is added.
			LatLng position = new LatLng(Double.valueOf(driverInfo.getString("new_latitude")),
					Double.valueOf(driverInfo.getString("new_lonitude")));
			Marker driverMarker = (Marker) activity.baiduMap.addOverlay(new MarkerOptions()
					.position(position).icon(activity.markerIcon));
			activity.driverMarkerList.add(driverMarker);
			// driverMap links the marker to the info that a tap hands to the driver details.
			activity.driverMap.put(driverMarker, driverMarkerInfo);
		} catch (JSONException e) {
			Log.w("customer", "司机坐标异常-------------->" + e.getMessage());
		}
	}
}
