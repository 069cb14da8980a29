/*
 * Sends the phone number from the constructor together with a device identifier from
 * AppUtils.getDeviceId. The identifier is fetched again on each getParams call, which is why the
 * request keeps the context for that lookup.
 */
package com.cn.pelveno.request;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.peldetix.app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class PhoneIeminumRequest extends StringRequest {

	private final String phone;
	private final Context context;

	PhoneIeminumRequest(int method, String url, Listener<String> listener,
			ErrorListener errorListener, String phone, Context context) {
		super(method, url, listener, errorListener);
		this.phone = phone;
		this.context = context;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("phone", phone);
		data.put("ieminum", AppUtils.getInstance().getDeviceId(context));
		return data;
	}

}
