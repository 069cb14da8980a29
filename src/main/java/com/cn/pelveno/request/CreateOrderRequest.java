/*
 * Builds the form for creating an order. City, phone and start location come from the info
 * preferences, the driver and coordinates come from the constructor, and both time fields get the
 * current date-time. A timestamp serves as the order number and is also saved under orderInfo, so
 * other code can read which order was sent.
 */
package com.cn.pelveno.request;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.peldetix.app.util.AppUtils;
import com.peldetix.app.util.DateUtils;
import com.peldetix.app.util.JsonUtils;
import com.peldetix.app.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CreateOrderRequest extends StringRequest {

	private final Context context;
	private final String driverId;
	private final String lat;
	private final String longitude;
	/**
	 * Coupon JSON objects; a null or empty list sends coupon_id "0".
	 */
	private final ArrayList coupons;
	/**
	 * Index in coupons of the chosen coupon. It must be in range whenever coupons is non-empty and
	 * the user is not VIP, because getParams then reads that element's id.
	 */
	private final int couponIndex;

	CreateOrderRequest(int method, String url, Listener<String> listener,
			ErrorListener errorListener, Context context, String driverId,
			String lat, String longitude, ArrayList coupons, int couponIndex) {
		super(method, url, listener, errorListener);
		this.context = context;
		this.driverId = driverId;
		this.lat = lat;
		this.longitude = longitude;
		this.coupons = coupons;
		this.couponIndex = couponIndex;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("city", PreferencesHelper.getInstance().getString(context,
				"info", "cityName", ""));
		data.put("ctel", PreferencesHelper.getInstance().getString(context,
				"info", "phone", ""));
		// Each getParams call makes a new timestamp and overwrites the saved orderNum, so the
		// saved value matches the onum built most recently.
		String orderNum = AppUtils.getInstance().getTimestamp();
		PreferencesHelper.getInstance().putString(context, "orderInfo",
				"orderNum", orderNum);
		data.put("onum", orderNum);
		data.put("hj", DateUtils.getInstance().getCurrentDateTime());
		data.put("yuytime", DateUtils.getInstance().getCurrentDateTime());
		data.put("startwhere", PreferencesHelper.getInstance().getString(
				context, "info", "currentLocation", ""));
		data.put("driverid", driverId);
		data.put("lat", lat);
		data.put("lon", longitude);
		data.put("count", "1");
		// VIP users never send a coupon
		data.put(
				"coupon_id",
				coupons != null
						&& coupons.size() > 0
						&& !PreferencesHelper.getInstance().getBoolean(
								context, "info", "isVip", false) ? JsonUtils
						.getInstance().getStringFromObject(
								(JSONObject) coupons.get(couponIndex), "id")
						: "0");
		return data;

	}

}
