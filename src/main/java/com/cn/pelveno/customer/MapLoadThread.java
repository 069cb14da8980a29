/*
 * Runs off the main thread, polling every 200 ms until the captured LoactionMap has located. It
 * then fills nearDrivers, availableDrivers, nearestDriver and currentOrder and posts an empty
 * message to homeHandler, which reads them. Each run clears those fields first, so a reload never
 * keeps drivers or an order from the previous one.
 */
package com.cn.pelveno.customer;

import android.os.Message;

import com.cn.pelveno.until.InfoSingleton;
import com.cn.pelveno.until.LoactionMap;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页数据加载线程: once the home map has its first location fix, loads the drivers around it
 * (all of them, the idle ones, and the nearest idle one) and, when logged in, the current order;
 * then tells homeHandler.
 */
class MapLoadThread implements Runnable {
	final TheMain_Activity activity;

	MapLoadThread(TheMain_Activity theMain_Activity) {
		activity = theMain_Activity;
	}

	@Override
	public void run() {
		// 等待第一次定位. The wait ends early when loadHomePage() has built a new page (with a new
		// LoactionMap and its own thread) or the screen is closing.
		LoactionMap locationMap = activity.locationMap;
		while (!locationMap.hasLocated) {
			if (activity.locationMap != locationMap || activity.isFinishing()) {
				return;
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				// An interrupt ends the thread without any message to homeHandler.
				return;
			}
		}
		double lat = InfoSingleton.getInfoData().getLatitude();
		double lon = InfoSingleton.getInfoData().getLongitude();
		// 附近司机
		ArrayList drivers = activity.serverApi.findDriver(lat, lon);
		activity.nearDrivers.clear();
		activity.availableDrivers.clear();
		activity.nearestDriver = null;
		if (drivers != null) {
			activity.nearDrivers.addAll(drivers);
			// shortest is read only after nearestDriver has been set, so its starting value of 0
			// never wins.
			double shortest = 0;
			for (int i = 0; i < drivers.size(); i++) {
				JSONObject driver = (JSONObject) drivers.get(i);
				// A bad status skips the driver. A bad distance leaves it in availableDrivers but
				// out of the nearest choice.
				try {
					// 空闲司机
					if (driver.getString("dstatus_one").equals("1")) {
						activity.availableDrivers.add(driver);
						double distance = Double.valueOf(driver.getString("distance"));
						// Idle drivers at distances 2.5, 1.2 and 1.8 make the 1.2 one
						// nearestDriver; a tie keeps the earlier driver.
						if (activity.nearestDriver == null || distance < shortest) {
							shortest = distance;
							activity.nearestDriver = driver;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		// 当前订单
		activity.currentOrder = null;
		if (activity.customerPrefs.getBoolean("islogin", false)) {
			JSONObject order = activity.serverApi.queryNowOrder(activity.customerPrefs.getString("phone", ""));
			// An empty object means there is no current order, so currentOrder stays null.
			if (order != null && order.length() > 0) {
				activity.currentOrder = order;
			}
		}
		activity.homeHandler.sendMessage(new Message());
	}
}
