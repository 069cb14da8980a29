/*
 * Runs off the main thread. It reads the phone from the custinfo preferences, asks the server for
 * the current order, and stores it as driverJson. It then calls loadDriverInfo, sends an empty
 * message to the page's handler, and schedules refreshTask on the page timer to run at once and
 * then every 60000 ms.
 */
package com.cn.pelveno.customer;

import android.content.Context;
import android.os.Message;

import com.cn.pelveno.until.InfoSingleton;

import org.json.JSONObject;

/**
 * 加载司机信息线程 (WaitDriverComing_activity): fetches the customer's current order, takes the
 * driver from it, shows the driver and starts the 60 s refresh of the driver's position. Without
 * an order nothing changes.
 */
class DriverInfoThread extends Thread {
	final WaitDriverComing_activity activity;

	DriverInfoThread(WaitDriverComing_activity waitDriverComing_activity) {
		activity = waitDriverComing_activity;
	}

	@Override
	public void run() {
		String phone = activity.getSharedPreferences("custinfo", Context.MODE_PRIVATE).getString("phone", "");
		JSONObject order = InfoSingleton.getServerApi().queryNowOrder(phone);
		// An empty JSON object is treated like a null one.
		if (order == null || order.length() == 0) {
			return;
		}
		activity.driverJson = order;
		activity.loadDriverInfo();
		activity.handler.sendMessage(new Message());
		try {
			// Timer.schedule also throws IllegalStateException when this TimerTask was already
			// scheduled, so a second run of this thread ends in the same catch.
			activity.timer.schedule(activity.refreshTask, 0, 60000);
		} catch (IllegalStateException e) {
			// The screen closed meanwhile and its timer is cancelled.
		}
	}
}
