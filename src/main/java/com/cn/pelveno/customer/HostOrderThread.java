/*
 * Stores the raw JSON array text in the main activity's responseText; nothing is signalled when
 * the thread finishes.
 */
package com.cn.pelveno.customer;

import com.alvilix.api.ServerApi;

import org.json.JSONArray;

/**
 * 历史订单线程: fetches the newest page of the customer's finished orders and keeps it, as text,
 * in responseText. HosOrder_activity loads its own copy.
 */
class HostOrderThread extends Thread {
	final TheMain_Activity activity;

	HostOrderThread(TheMain_Activity theMain_Activity) {
		activity = theMain_Activity;
	}

	@Override
	public void run() {
		// Pages are counted from 0 (HosActivity starts there).
		JSONArray orders = ServerApi.getInstance().queryHistoryOrder(
				activity.customerPrefs.getString("phone", ""), 0);
		// When the load fails, responseText keeps whatever it held before.
		if (orders != null) {
			activity.responseText = orders.toString();
		}
	}
}
