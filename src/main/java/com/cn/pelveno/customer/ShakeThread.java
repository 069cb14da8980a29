/*
 * Runs the whole shake on a worker thread. It writes drivers, nearestDriver and lastStatus on the
 * activity before sending one message to its handler, which reads them on the main thread.
 */
package com.cn.pelveno.customer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.cn.pelveno.until.InfoSingleton;

/**
 * 摇一摇线程: finds the drivers around the customer, picks the nearest idle one and orders it.
 * handler then shows the outcome: no driver (nearestDriver null), ordered (lastStatus set) or
 * failed.
 */
class ShakeThread extends Thread {
	final Yiy_activity activity;

	ShakeThread(Yiy_activity yiy_activity) {
		activity = yiy_activity;
	}

	@Override
	public void run() {
		double lat = InfoSingleton.getInfoData().getLatitude();
		double lon = InfoSingleton.getInfoData().getLongitude();
		// Before the first fix of this run the last saved position is used.
		if (lat == 0 && lon == 0) {
			SharedPreferences prefs = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
			lat = Double.valueOf(prefs.getString("lat", "31.298886"));
			lon = Double.valueOf(prefs.getString("lon", "120.585316"));
		}
		activity.drivers = activity.serverApi.findDriver(lat, lon);
		activity.nearestDriver = activity.findNearestDriver();
		// Reset on each run, so a failed order never shows an earlier run's status.
		activity.lastStatus = null;
		if (activity.nearestDriver != null) {
			activity.lastStatus = activity.serverApi.insertOrder(activity.nearestDriver,
					InfoSingleton.getInfoData().getAddress(), InfoSingleton.getInfoData().getToken(), activity);
		}
		// Sent last, after all three fields are written.
		activity.handler.sendMessage(new Message());
	}
}
