/*
 * Keeps the waiting page up to date with the order in service and its driver. doInBackground
 * fetches the order by the logged-in phone and, when one exists, the driver's latest position.
 * onPostExecute fills the page's order fields and driver name, then asks routeSearch for a driving
 * route from the order's coordinates to the driver. Only the first run loads the avatar, centres
 * the map and schedules RefreshTimerTask, which every 60 s starts a non-first task on the main
 * thread. An empty order cancels the timer and leaves for the map. A null order only shows a
 * toast, and the timer keeps trying.
 */
package com.cn.pelveno.customer;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alvilix.api.ServerApi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.cn.pelveno.until.GetDriverHandImageTask;
import com.cn.pelveno.until.GetUrlUtil;
import com.peldetix.app.util.ActivityNavigator;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机位置 (WaitingDriverActivity): loads the order in service and its driver's position, shows the
 * driver and plans the driving route from the order's place to the driver, whose result the page
 * draws. The first run repeats itself every 60 s on the page's refreshTimer. Without an order in
 * service the page goes back to the map.
 */
class DriverRouteTask extends AsyncTask<Void, Void, JSONObject> {
	private static final long REFRESH_MILLIS = 60 * 1000;

	final WaitingDriverActivity activity;
	private final String phone;
	private final boolean first;
	/**
	 * Written in doInBackground and read in onPostExecute. It stays null when no order was found.
	 */
	private String driverAddress;

	DriverRouteTask(WaitingDriverActivity waitingDriverActivity) {
		this(waitingDriverActivity, true);
	}

	DriverRouteTask(WaitingDriverActivity waitingDriverActivity, boolean first) {
		activity = waitingDriverActivity;
		this.first = first;
		// The phone comes from the LOGININFO preferences, read once per task on the thread that
		// builds it.
		phone = activity.getActivity().getSharedPreferences("LOGININFO", 0).getString("phone", "");
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		JSONObject order = ServerApi.getInstance().queryNowOrder(phone);
		if (order != null && order.length() > 0) {
			driverAddress = ServerApi.getInstance().queryDriverAddress(order.optString("driverid"));
		}
		return order;
	}

	@Override
	protected void onPostExecute(JSONObject order) {
		// When the fragment is detached the result is dropped, and RefreshTimerTask also stops
		// starting new tasks.
		if (!activity.isAdded()) {
			return;
		}
		if (order == null) {
			Toast.makeText(activity.getActivity(), "网络异常,获取司机位置失败", Toast.LENGTH_SHORT).show();
			return;
		}
		if (order.length() == 0) {
			// Cancelling ends the repeats. A cancelled Timer rejects any later schedule call.
			activity.refreshTimer.cancel();
			Toast.makeText(activity.getActivity(), "当前暂无订单", Toast.LENGTH_SHORT).show();
			ActivityNavigator.getInstance().replaceFragment(activity.getActivity(), new MapPageActivity(), null,
					R.id.mainlayout, "map");
			return;
		}
		try {
			activity.orderId = order.getString("order_num");
			activity.driverId = order.getString("driverid");
			activity.orderState = order.getString("order_status");
			activity.startAddress = order.optString("startwhere");
			// The coordinates arrive as strings. A bad number is caught below like a missing key,
			// and the fields already set keep their new values.
			activity.latitude = Double.parseDouble(order.getString("order_latitude"));
			activity.longitude = Double.parseDouble(order.getString("order_lonitude"));
			String account = order.getString("driver_account");
			activity.driverNameText.setText((order.getString("driver_name").isEmpty() ? ""
					: order.getString("driver_name").substring(0, 1)) + "师傅 " + account);
			// Only the first run does the one-time setup. The tasks started by the timer pass
			// false, so only one schedule ever exists.
			if (first) {
				new GetDriverHandImageTask(activity.driverAvatar).execute(GetUrlUtil.getBaseUrl()
						+ "Public/Admin/uploads/" + account + "/big/1.jpg");
				activity.baiduMap.setMapStatus(MapStatusUpdateFactory
						.newLatLng(new LatLng(activity.latitude, activity.longitude)));
				// The first repeat waits a full period of 60000 ms, because this run has just
				// loaded the data.
				activity.refreshTimer.schedule(new RefreshTimerTask(), REFRESH_MILLIS, REFRESH_MILLIS);
			}
			if (driverAddress != null) {
				// The position reply is parsed as a JSON object whose new_latitude and
				// new_lonitude values are number strings.
				JSONObject position = new JSONObject(driverAddress);
				activity.driverLocation = new LatLng(Double.parseDouble(position.getString("new_latitude")),
						Double.parseDouble(position.getString("new_lonitude")));
				// Each refresh starts a new search from the fixed order point to the driver's
				// latest position.
				activity.routeSearch.drivingSearch(new DrivingRoutePlanOption()
						.from(PlanNode.withLocation(new LatLng(activity.latitude, activity.longitude)))
						.to(PlanNode.withLocation(activity.driverLocation)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/** Runs the refresh again on the main thread. */
	private class RefreshTimerTask extends TimerTask {
		@Override
		public void run() {
			// TimerTask.run executes on the timer thread, while AsyncTask must be started on the
			// main thread, hence the post to the main Looper.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (activity.isAdded()) {
						new DriverRouteTask(activity, false).execute();
					}
				}
			});
		}
	}
}
