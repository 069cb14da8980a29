/*
 * Loads on a worker thread and passes the result through the activity's fields. orderJson is set
 * before the handler is signalled, so HosOrderHandler reads it after the message arrives.
 */
package com.cn.pelveno.customer;

import android.content.Context;

import com.alvilix.api.ServerApi;

import org.json.JSONArray;

/**
 * 最近历史订单线程: loads the customer's newest finished order into orderJson (null when there is
 * none). handler gets what 1 when the server could not be reached, else 0.
 */
class HosOrderThread extends Thread {
	final HosOrder_activity activity;

	HosOrderThread(HosOrder_activity hosOrder_activity) {
		activity = hosOrder_activity;
	}

	@Override
	public void run() {
		String phone = activity.getSharedPreferences("custinfo", Context.MODE_PRIVATE).getString("phone", "");
		// Pages are counted from 0 and start with the newest order.
		JSONArray orders = ServerApi.getInstance().queryHistoryOrder(phone, 0);
		if (orders == null) {
			activity.orderJson = null;
			activity.handler.sendEmptyMessage(1);
			return;
		}
		// Only the first entry of page 0 is kept. An empty array gives null, as a failed load
		// does, but with what 0 and no toast.
		activity.orderJson = orders.length() > 0 ? orders.optJSONObject(0) : null;
		activity.handler.sendEmptyMessage(0);
	}
}
