/*
 * Reads the stored phone when created and queries the server in the background. On the main thread
 * it first clears the current-order entry's loading look, then picks one of three outcomes.
 */
package com.cn.pelveno.customer;

import android.os.AsyncTask;
import android.widget.Toast;

import com.alvilix.api.ServerApi;
import com.peldetix.app.util.ActivityNavigator;

import org.json.JSONObject;

/**
 * 正在代驾: asks for the logged-in phone's order in service. With one, its state and driver id are
 * kept in orderStatus / orderDriverId and WaitingDriverActivity opens; without, a toast says so.
 */
class NowOrderTask extends AsyncTask<Void, Void, JSONObject> {
	final MapPageActivity activity;
	private final String phone;

	NowOrderTask(MapPageActivity mapPageActivity) {
		activity = mapPageActivity;
		// A missing phone is sent as an empty string.
		phone = activity.loginPreferences.getString("phone", "");
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return ServerApi.getInstance().queryNowOrder(phone);
	}

	@Override
	protected void onPostExecute(JSONObject order) {
		// A detached page is left untouched, including its animation.
		if (!activity.isAdded()) {
			return;
		}
		// 停止刷新动画, back to the entry's look before the request.
		activity.getNowOrderImage.clearAnimation();
		activity.getNowOrderImage.setBackgroundResource(0);
		activity.nowOrderText.setText("");
		// null means the request failed; an empty object means there is no order in service.
		if (order == null) {
			Toast.makeText(activity.getActivity(), "网络异常,获取当前订单失败", Toast.LENGTH_SHORT).show();
		} else if (order.length() == 0) {
			Toast.makeText(activity.getActivity(), "当前暂无订单", Toast.LENGTH_SHORT).show();
		} else {
			// optString gives "" for a missing key instead of throwing.
			activity.orderStatus = order.optString("order_status");
			activity.orderDriverId = order.optString("driverid");
			ActivityNavigator.getInstance().replaceFragment(activity.getActivity(), new WaitingDriverActivity(), null,
					R.id.mainlayout, "waiting");
		}
	}
}
