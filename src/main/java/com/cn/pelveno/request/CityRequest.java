/*
 * Volley string request whose form body carries one field, city, taken from the constructor value.
 * Volley reads getParams when it builds the body of a POST or PUT request.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CityRequest extends StringRequest {

	private final String city;

	CityRequest(int method, String url, Listener<String> listener,
			ErrorListener errorListener, String city) {
		super(method, url, listener, errorListener);
		this.city = city;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("city", city);
		return data;
	}

}
