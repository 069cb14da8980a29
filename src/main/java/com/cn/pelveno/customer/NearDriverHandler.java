/*
 * Runs on the main looper so that loadHomePage can touch views; the message content is ignored.
 */
package com.cn.pelveno.customer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 附近司机返回处理类: GetNearDriver sends a message when the user goes back from the driver list
 * or the driver details, after removing its view; the home page is then built again.
 */
class NearDriverHandler extends Handler {
	final TheMain_Activity activity;

	NearDriverHandler(TheMain_Activity theMain_Activity) {
		super(Looper.getMainLooper());
		activity = theMain_Activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Building a new page also ends any MapLoadThread still waiting on the old LoactionMap.
		activity.loadHomePage();
	}
}
