/*
 * Builds a Volley string request that sends the city name saved in the app preferences as its
 * single "cityname" form parameter; the given listeners receive the outcome.
 */
package com.cn.pelveno.request;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.peldetix.app.util.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class CityNameRequest extends StringRequest {
	
	private final Context context;
	
	CityNameRequest(int method, String url, Listener<String> listener,
			ErrorListener errorListener, Context context) {
		super(method, url, listener, errorListener);
		
		this.context = context;
	}

	/**
	 * The preference is read each time Volley builds the body, not when the request is
	 * constructed, so the latest stored city is what goes out.
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String ,String>();
		params.put("cityname", PreferencesHelper.getInstance().getString(context, "info", "cityName", ""));
		return params;
	}

}
