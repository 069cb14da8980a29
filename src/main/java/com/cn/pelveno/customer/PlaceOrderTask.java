/*
 * Captures phone, driver, position and coupon on the main thread at construction and sends
 * insertOrder in the background. The reply string is handled on the main thread: only "1" opens
 * InsertOrderActivity, "-5" reports a coupon error, and anything else is a plain failure.
 */
package com.cn.pelveno.customer;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alvilix.api.ServerApi;
import com.cn.pelveno.until.InfoSaveDataUtil;
import com.cn.pelveno.until.InfoSingleton;
import com.peldetix.app.util.ActivityNavigator;

import org.json.JSONObject;

/**
 * 立即下单: orders the nearest free driver (driverList[0]) at the map page's position, with the
 * session's first coupon while coupons are usable (coupon state "0"). A placed order opens
 * InsertOrderActivity, which waits for the driver to take it.
 */
class PlaceOrderTask extends AsyncTask<Void, Void, String> {
	final MapPageActivity activity;
	private final Context context;
	private final String phone;
	private final String driverId;
	private final double latitude;
	private final double longitude;
	/**
	 * "0" is sent when no coupon applies.
	 */
	private String couponId = "0";

	PlaceOrderTask(MapPageActivity mapPageActivity) {
		activity = mapPageActivity;
		context = activity.getActivity().getApplicationContext();
		phone = activity.loginPreferences.getString("phone", "");
		// driverList must hold at least one driver, or the constructor throws.
		driverId = ((JSONObject) activity.driverList.get(0)).optString("driverid");
		latitude = activity.latitude;
		longitude = activity.longitude;
		InfoSaveDataUtil session = InfoSingleton.getInfoData();
		// Coupon state "0" with coupons [{id:"7"}, …] sends "7"; any other state, or an empty
		// list, sends "0".
		if ("0".equals(session.getCouponState()) && session.getCouponList() != null
				&& session.getCouponList().size() > 0) {
			// A coupon without an id falls back to "0".
			couponId = ((JSONObject) session.getCouponList().get(0)).optString("id", "0");
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		// City and address are read when the request runs, while the position was fixed at
		// construction.
		InfoSaveDataUtil session = InfoSingleton.getInfoData();
		return ServerApi.getInstance().insertOrder(phone, session.getCity(), session.getAddress(), driverId,
				latitude, longitude, couponId, context);
	}

	@Override
	protected void onPostExecute(String result) {
		if (result.equals("1")) {
			ActivityNavigator.getInstance().replaceFragment(activity.getActivity(), new InsertOrderActivity(), null,
					R.id.mainlayout, "insert");
		} else if (result.equals("-5")) {
			Toast.makeText(activity.getActivity(), "下单失败,代金券异常", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), "下单失败", Toast.LENGTH_SHORT).show();
		}
	}
}
