/*
 * The constructor runs on the UI thread and copies everything the task needs into final fields, so
 * doInBackground reads only those fields and the network. It also writes the chosen coordinates
 * back into the fragment. doInBackground finds nearby drivers, keeps the free ones and places one
 * blocking insertOrder per driver in turn, counting each "1" reply as accepted. onPostExecute
 * returns early when the fragment is detached; otherwise it stores the free list on the fragment
 * and navigates.
 */
package com.cn.pelveno.customer;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alvilix.api.ServerApi;
import com.cn.pelveno.until.InfoSaveDataUtil;
import com.cn.pelveno.until.InfoSingleton;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 代叫司机下单 (Dj_Driver_Activity): finds the free drivers around the start point (the picked
 * start, else the last location fix) and orders up to driverCount of them, nearest first. With
 * coupons in use, order i takes the coupon couponIndex + i while there is one. At least one placed
 * order opens InsertOrderActivity; otherwise the map page comes back.
 */
class CallDriversTask extends AsyncTask<Void, Void, int[]> {
	final Dj_Driver_Activity activity;
	private final Context context;
	private final String phone;
	private final String city;
	private final String address;
	private final int driverCount;
	private final boolean useCoupon;
	private final int couponIndex;
	private final ArrayList coupons;
	private final double latitude;
	private final double longitude;
	private ArrayList freeDrivers;

	CallDriversTask(Dj_Driver_Activity dj_Driver_Activity) {
		activity = dj_Driver_Activity;
		context = activity.getActivity().getApplicationContext();
		InfoSaveDataUtil session = InfoSingleton.getInfoData();
		String startLatitude = session.getStartLatitude();
		String startLongitude = session.getStartLongitude();
		// A missing or empty picked start falls back to the last fix. Otherwise Double.valueOf
		// parses the stored text and throws NumberFormatException for text that is not a number.
		if (startLatitude == null || startLatitude.equals("") || startLongitude == null || startLongitude.equals("")) {
			activity.latitude = session.getLatitude();
			activity.longitude = session.getLongitude();
		} else {
			activity.latitude = Double.valueOf(startLatitude);
			activity.longitude = Double.valueOf(startLongitude);
		}
		latitude = activity.latitude;
		longitude = activity.longitude;
		address = session.getStartAddress().equals("") ? session.getAddress() : session.getStartAddress();
		city = session.getCity();
		phone = activity.phone;
		driverCount = activity.driverCount;
		useCoupon = activity.useCoupon;
		couponIndex = activity.couponIndex;
		// A missing coupon list becomes an empty one, so the index check in doInBackground simply
		// finds no coupon.
		coupons = session.getCouponList() == null ? new ArrayList() : session.getCouponList();
	}

	@Override
	protected int[] doInBackground(Void... params) {
		ArrayList drivers = ServerApi.getInstance().findDriver(latitude, longitude);
		if (drivers == null) {
			// null from findDriver means the request failed; onPostExecute shows the network error
			// for it.
			return null;
		}
		freeDrivers = AppUtils.getInstance().filterActiveDrivers(drivers);
		int accepted = 0;
		int failed = 0;
		// Stops at the smaller of driverCount and the number of free drivers, so 3 requested with
		// 2 free places 2 orders.
		for (int i = 0; i < driverCount && i < freeDrivers.size(); i++) {
			String couponId = "0";
			// Coupon indices run on from couponIndex. With couponIndex 1, two drivers and two
			// coupons, the first order takes coupon 1 and the second gets "0" because index 2 is
			// out of range.
			if (useCoupon && couponIndex + i < coupons.size()) {
				couponId = ((JSONObject) coupons.get(couponIndex + i)).optString("id", "0");
			}
			String result = ServerApi.getInstance().insertOrder(phone, city, address,
					((JSONObject) freeDrivers.get(i)).optString("driverid"), latitude, longitude, couponId, context);
			// Every other reply, NO_NET and "-5" included, counts as failed, and the loop goes on
			// to the next driver.
			if (result.equals("1")) {
				accepted++;
			} else {
				failed++;
			}
		}
		return new int[] { accepted, failed };
	}

	@Override
	protected void onPostExecute(int[] counts) {
		if (!activity.isAdded()) {
			return;
		}
		if (counts == null) {
			Toast.makeText(activity.getActivity(), "网络异常,下单失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// freeDrivers is set here, because counts is non-null only after the filter has run.
		activity.driverList = freeDrivers;
		if (freeDrivers.size() == 0) {
			Toast.makeText(activity.getActivity(), "抱歉，当前附近暂无空闲司机！", Toast.LENGTH_SHORT).show();
		} else {
			if (counts[0] > 0) {
				Toast.makeText(activity.getActivity(), "已经成功为您呼叫了" + counts[0] + "位司机!", Toast.LENGTH_SHORT).show();
			}
			Toast.makeText(activity.getActivity(), "下单已完成，成功呼叫" + counts[0] + "位司机。失败" + counts[1] + "次",
					Toast.LENGTH_SHORT).show();
		}
		// Navigation depends only on accepted orders, so a run with free drivers but no accepted
		// order returns to the map.
		if (counts[0] > 0) {
			ActivityNavigator.getInstance().replaceFragment(activity.getActivity(), new InsertOrderActivity(), null,
					R.id.mainlayout, "insert");
		} else {
			ActivityNavigator.getInstance().replaceFragment(activity.getActivity(), new MapPageActivity(), null,
					R.id.mainlayout, "map");
		}
	}
}
