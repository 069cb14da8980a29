/*
 * Sends a single "phone" form parameter whose value is fixed at construction; the given listeners
 * receive the server's text response or the error.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PhoneCheckRequest extends StringRequest {
	
	private final String phone;
	
	PhoneCheckRequest(int method, String url, Listener<String> listener,
			ErrorListener errorListener, String phone) {
		super(method, url, listener, errorListener);
		
		this.phone = phone;
	}

	/**
	 * A fresh one-entry map is built on each call from the stored field.
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String ,String>();
		params.put("phone", phone);
		return params;
	}

}
