/*
 * String request that posts one field, phone, read from the info preferences when getParams runs
 * rather than when the request is built. An unset number is sent as an empty string.
 */
package com.cn.pelveno.request;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.peldetix.app.util.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class PhoneParamsRequest extends StringRequest{

	private final Context context;

	PhoneParamsRequest(int method, String url, Listener<String> listener,
			ErrorListener errorListener, Context context) {
		super(method, url, listener, errorListener);
		this.context = context;
	}
	
	@Override
	protected Map<String, String>getParams(){
		Map<String, String> data = new HashMap<String, String>();
		data.put("phone", PreferencesHelper.getInstance().getString(context, "info", "phone", ""));
		return data;
	}
}
