/*
 * Runs findDriver on the AsyncTask background thread with the coordinates copied at construction,
 * and does all map and view work in onPostExecute on the UI thread. allDrivers, driverList and
 * driverInfoMap are rebuilt in that order. The markers and the panel both read driverList, and the
 * raw drivers value is checked for null only to pick the toast.
 */
package com.cn.pelveno.customer;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.alvilix.api.ServerApi;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.cn.pelveno.until.GetDriverHandImageTask;
import com.cn.pelveno.until.GetUrlUtil;
import com.peldetix.app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷新附近司机: loads the drivers around the map page's position, keeps the free ones in
 * driverList (never null afterwards), puts a marker on the map for each of them and shows the
 * nearest one in the driver panel. It always ends the refreshing state, which unblocks the page's
 * buttons.
 */
class RefreshTask extends AsyncTask<Void, Void, ArrayList> {
	final MapPageActivity activity;
	private final double latitude;
	private final double longitude;

	RefreshTask(MapPageActivity mapPageActivity) {
		activity = mapPageActivity;
		// Copied on the UI thread when the task is built, so the query uses the position of that
		// moment.
		latitude = activity.latitude;
		longitude = activity.longitude;
	}

	@Override
	protected ArrayList doInBackground(Void... params) {
		return ServerApi.getInstance().findDriver(latitude, longitude);
	}

	@Override
	protected void onPostExecute(ArrayList drivers) {
		// 停止刷新动画
		activity.flushButton.clearAnimation();
		// Cleared before any other work in this method.
		activity.isRefreshing = false;

		// A null result becomes an empty list, so the filter and the loops below never see null.
		activity.allDrivers = drivers == null ? new ArrayList() : drivers;
		// 空闲司机,最多6个
		activity.driverList = AppUtils.getInstance().filterActiveDrivers(activity.allDrivers);
		// A new map on each refresh, so markers added by earlier runs no longer resolve to a
		// driver.
		activity.driverInfoMap = new HashMap();
		// Made once and reused by every later refresh.
		if (activity.markerIcon == null) {
			activity.markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.wd_driverloction);
		}
		// 司机图标, one per free driver; a click finds the driver through driverInfoMap.
		for (int i = 0; i < activity.driverList.size(); i++) {
			JSONObject driver = (JSONObject) activity.driverList.get(i);
			try {
				LatLng position = new LatLng(Double.parseDouble(driver.getString("new_latitude")),
						Double.parseDouble(driver.getString("new_lonitude")));
				Marker marker = (Marker) activity.baiduMap.addOverlay(new MarkerOptions()
						.position(position).icon(activity.markerIcon));
				activity.driverInfoMap.put(marker, driver);
			} catch (JSONException e) {
				// A driver whose coordinates are missing or not numeric gets no marker, and the
				// loop goes on.
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		if (activity.driverList.size() > 0) {
			// 最近的空闲司机
			JSONObject nearest = (JSONObject) activity.driverList.get(0);
			try {
				String account = nearest.getString("driver_account");
				// Only the first character of driver_name is shown, so a three-character name
				// becomes its first character plus 师傅; an empty name shows 师傅 alone.
				activity.driverNameText.setText((nearest.getString("driver_name").isEmpty() ? ""
						: nearest.getString("driver_name").substring(0, 1)) + "师傅");
				activity.driverNumText.setText(account);
				activity.driverDistanceText.setText(nearest.getString("distance"));
				activity.driverTripsText.setText(nearest.getString("dcount"));
				activity.driverAgeText.setText(nearest.getString("drive_age"));
				// The photo URL joins the base URL, the account folder and big/1.jpg.
				new GetDriverHandImageTask(activity.driverHandImage).execute(GetUrlUtil.getBaseUrl()
						+ "Public/Admin/uploads/" + account + "/big/1.jpg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.lookDriverLayout.setVisibility(View.VISIBLE);
		} else {
			activity.lookDriverLayout.setVisibility(View.GONE);
			if (drivers == null) {
				Toast.makeText(activity.getActivity(), "网络异常,获取附近司机失败", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.getActivity(), "抱歉，当前附近暂无空闲司机", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
