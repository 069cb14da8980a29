/*
 * Registered by WatintDriver_activity. Any broadcast it receives, whatever the intent holds,
 * starts WaitDriverComing_activity and finishes the waiting screen so that back does not return to
 * it.
 */
package com.cn.pelveno.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 订单广播接收类 (WatintDriver_activity): FindDriverService broadcasts "GETORDER" once a driver has
 * taken the order; the waiting screen then gives way to the driver-coming screen.
 */
class OrderReceiver extends BroadcastReceiver {
	final WatintDriver_activity activity;

	OrderReceiver(WatintDriver_activity watintDriver_activity) {
		activity = watintDriver_activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.startActivity(new Intent(activity, WaitDriverComing_activity.class));
		activity.finish();
	}
}
