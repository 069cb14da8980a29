/*
 * The constructor runs on the UI thread, reading the phone from the LOGININFO preferences and
 * joining the reasons from reasonBuilder. doInBackground asks for the order in service and cancels
 * it by its order number, or by the saved orderInfo/orderNum when the reply has none; a failed
 * query returns NO_NET without cancelling. onPostExecute always closes the progress dialog before
 * checking that the fragment is still attached.
 */
package com.cn.pelveno.customer;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alvilix.api.ServerApi;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.PreferencesHelper;

import org.json.JSONObject;

/**
 * 消单 (DeleActivity): cancels the order in service with the chosen reasons. The order number and
 * driver come from the order in service; while no driver has taken it yet, the waiting order
 * (orderInfo/orderNum) is cancelled. Refused once the driver is driving; otherwise the saved order
 * is forgotten and the map page comes back.
 */
class DeleteOrderTask extends AsyncTask<Void, Void, String> {
	final DeleActivity activity;
	private final Context context;
	private final String phone;
	private final String reason;

	DeleteOrderTask(DeleActivity deleActivity) {
		activity = deleActivity;
		context = activity.getActivity().getApplicationContext();
		phone = activity.getActivity().getSharedPreferences("LOGININFO", 0).getString("phone", "");
		reason = activity.reasonBuilder.toString();
	}

	@Override
	protected String doInBackground(Void... params) {
		JSONObject order = ServerApi.getInstance().queryNowOrder(phone);
		if (order == null) {
			return ServerApi.NO_NET;
		}
		String orderNum = order.optString("order_num");
		// An empty object from queryNowOrder gives "" for order_num and driverid, so the waiting
		// order is cancelled with an empty driver id.
		if (orderNum.equals("")) {
			orderNum = PreferencesHelper.getInstance().getString(context, "orderInfo", "orderNum", "");
		}
		return ServerApi.getInstance().cancelOrderByConsumer(orderNum, order.optString("driverid"), phone, reason);
	}

	@Override
	protected void onPostExecute(String result) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (!activity.isAdded()) {
			return;
		}
		if (result.equals(ServerApi.NO_NET)) {
			Toast.makeText(activity.getActivity(), "网络异常,消单失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// A "-2" keeps orderInfo, so the order is still known. "-1" and every other reply, unknown
		// codes included, clear it and return to the map.
		if (result.equals("-2")) {
			Toast.makeText(activity.getActivity(), "消单失败,司机已开车", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.equals("-1")) {
			Toast.makeText(activity.getActivity(), "司机已消单", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), "消单成功!", Toast.LENGTH_SHORT).show();
		}
		PreferencesHelper.getInstance().clearPreferences(context, "orderInfo");
		ActivityNavigator.getInstance().replaceFragment(activity.getActivity(), new MapPageActivity(), null,
				R.id.mainlayout, "map");
	}
}
