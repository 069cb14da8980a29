/*
 * doInBackground reduces the server reply to three outcomes: the order JSON when the order is
 * taken, NO_ORDER when no other driver exists, or null to keep waiting. onPostExecute ignores
 * null, so a null return changes nothing on screen.
 */
package com.cn.pelveno.customer;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alvilix.api.ServerApi;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.PreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否有司机接单 (InsertOrderActivity): asks about the waiting order (orderInfo/orderNum). Taken:
 * the order is kept in orderInfo, the countdown stops and WaitingDriverActivity opens. Refused:
 * the order is passed on to the next free driver, whose order number is polled from then on; with
 * none left, the map page comes back.
 */
class WaitTask extends AsyncTask<Void, Void, String> {
	/** Returned when no other driver could take the refused order. */
	private static final String NO_ORDER = "noorder";

	final InsertOrderActivity activity;
	private final Context context;
	private final String phone;

	WaitTask(InsertOrderActivity insertOrderActivity) {
		activity = insertOrderActivity;
		context = activity.getActivity().getApplicationContext();
		phone = activity.getActivity().getSharedPreferences("LOGININFO", 0).getString("phone", "");
	}

	@Override
	protected String doInBackground(Void... params) {
		String orderNum = PreferencesHelper.getInstance().getString(context, "orderInfo", "orderNum", "");
		String reply = ServerApi.getInstance().getJdTime(orderNum);
		// An object longer than "{}" means a driver took the order; "{}" itself counts as still
		// waiting.
		if (reply.startsWith("{") && reply.length() > 2) {
			return reply;
		}
		// "0" in quotes: still waiting; "1" in quotes: refused.
		if (reply.length() > 1 && reply.charAt(1) == '1') {
			String next = ServerApi.getInstance().backNewOrderNum(phone);
			if (next.length() > 1 && next.startsWith("\"")) {
				// Strips the surrounding quotes; for example, a quoted 12 becomes 12.
				next = next.substring(1, next.length() - 1);
				if (next.equals(NO_ORDER)) {
					return NO_ORDER;
				}
				// The new number replaces orderNum, so the next call asks about the new order;
				// this call still returns null.
				PreferencesHelper.getInstance().putString(context, "orderInfo", "orderNum", next);
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// A null result also skips stopping countdownTimer, which keeps running while the customer
		// waits.
		if (result == null || !activity.isAdded()) {
			return;
		}
		if (activity.countdownTimer != null) {
			activity.countdownTimer.cancel();
		}
		if (result.equals(NO_ORDER)) {
			Toast.makeText(activity.getActivity(), "抱歉,当前附近暂无第二位空闲司机，请稍后再试！", Toast.LENGTH_SHORT).show();
			ActivityNavigator.getInstance().replaceFragment(activity.getActivity(), new MapPageActivity(), null,
					R.id.mainlayout, "map");
			return;
		}
		// If the reply does not parse, orderInfo keeps its old value, but the screen still
		// changes.
		try {
			activity.orderInfo = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ActivityNavigator.getInstance().replaceFragment(activity.getActivity(), new WaitingDriverActivity(), null,
				R.id.mainlayout, "waiting");
	}
}
