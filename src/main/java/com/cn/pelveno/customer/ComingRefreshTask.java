/*
 * Runs on a Timer thread and makes the blocking position request there. It writes driverLocation
 * into the activity, then posts to the activity's handler, which draws on the main thread.
 */
package com.cn.pelveno.customer;

import android.os.Message;

import com.alvilix.api.ServerApi;
import com.baidu.mapapi.model.LatLng;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机位置刷新任务 (WaitDriverComing_activity, every 60 s): asks for the driver's current position
 * and has handler show it. A failed query leaves the last position.
 */
class ComingRefreshTask extends TimerTask {
	final WaitDriverComing_activity activity;

	ComingRefreshTask(WaitDriverComing_activity waitDriverComing_activity) {
		activity = waitDriverComing_activity;
	}

	@Override
	public void run() {
		if (activity.driverId == null || activity.driverId.equals("")) {
			return;
		}
		String address = ServerApi.getInstance().queryDriverAddress(activity.driverId);
		if (address == null) {
			return;
		}
		try {
			JSONObject position = new JSONObject(address);
			// Both coordinates arrive as strings. A missing key or non-numeric text skips this
			// round, and driverLocation is assigned only after both parse.
			activity.driverLocation = new LatLng(Double.valueOf(position.getString("new_latitude")),
					Double.valueOf(position.getString("new_lonitude")));
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return;
		}
		// A message is sent only after driverLocation has been updated.
		activity.handler.sendMessage(new Message());
	}
}
