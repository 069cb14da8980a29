/*
 * The constructor reads the host, phone, position and coupon id on the UI thread, and run() works
 * from those copies. The background thread writes dialogMessage, then hands the reset, toast and
 * navigation to runOnUiThread.
 */
package com.cn.pelveno.customer;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.alvilix.api.ServerApi;
import com.cn.pelveno.until.InfoSaveDataUtil;
import com.cn.pelveno.until.InfoSingleton;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 摇一摇下单 (YaoYiYaoActivity): after the shake animation has played about 2 s, orders the nearest
 * free driver around the saved position, with the first chosen coupon (chosenCoupons). A placed
 * order opens InsertOrderActivity; otherwise the reason is toasted. Either way the shake is reset
 * so the phone can be shaken again.
 */
class ShakeOrderThread extends Thread {
	final YaoYiYaoActivity activity;
	private final FragmentActivity host;
	private final Context context;
	private final String phone;
	private final double latitude;
	private final double longitude;
	private final String couponId;

	ShakeOrderThread(YaoYiYaoActivity yaoYiYaoActivity) {
		activity = yaoYiYaoActivity;
		host = activity.getActivity();
		context = host.getApplicationContext();
		phone = activity.loginPreferences.getString("phone", "");
		// The position is saved as strings; a missing key parses to 0.0.
		latitude = Double.valueOf(activity.loginPreferences.getString("lat", "0"));
		longitude = Double.valueOf(activity.loginPreferences.getString("lon", "0"));
		if (activity.chosenCoupons != null && activity.chosenCoupons.size() > 0) {
			// Only the first chosen coupon is sent. With no coupon, or a coupon without an id, the
			// id is "0".
			couponId = ((JSONObject) activity.chosenCoupons.get(0)).optString("id", "0");
		} else {
			couponId = "0";
		}
	}

	@Override
	public void run() {
		try {
			// The pause lets the animation play. An interrupt ends the thread with no request and
			// no reset.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			return;
		}
		String result = null;
		ArrayList drivers = ServerApi.getInstance().findDriver(latitude, longitude);
		if (drivers == null) {
			activity.dialogMessage = "网络异常,请稍后再试";
		} else {
			// Index 0 of the filtered list is the driver that gets ordered.
			drivers = AppUtils.getInstance().filterActiveDrivers(drivers);
			if (drivers.size() == 0) {
				activity.dialogMessage = "抱歉，当前您的附近暂无空闲司机";
			} else {
				InfoSaveDataUtil session = InfoSingleton.getInfoData();
				result = ServerApi.getInstance().insertOrder(phone, session.getCity(), session.getAddress(),
						((JSONObject) drivers.get(0)).optString("driverid"), latitude, longitude, couponId, context);
				// "1" means success and "-5" a coupon error; any other reply is a plain failure.
				if (result.equals("1")) {
					activity.dialogMessage = "已为您呼叫了最近的空闲司机";
				} else if (result.equals("-5")) {
					activity.dialogMessage = "下单失败,代金券异常";
				} else {
					activity.dialogMessage = "下单失败";
				}
			}
		}
		// Computed here so that the null result of the network and no-driver paths counts as not
		// placed.
		final boolean placed = "1".equals(result);
		host.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// reset
				activity.shakeImage.clearAnimation();
				activity.isShaking = false;
				if (!activity.isAdded()) {
					return;
				}
				Toast.makeText(host, activity.dialogMessage, Toast.LENGTH_SHORT).show();
				if (placed) {
					ActivityNavigator.getInstance().replaceFragment(host, new InsertOrderActivity(), null,
							R.id.mainlayout, "insert");
				}
			}
		});
	}
}
