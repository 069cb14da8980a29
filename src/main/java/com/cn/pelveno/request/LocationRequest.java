/*
 * Sends a latitude and longitude pair as two form parameters, turning the doubles into text when
 * Volley builds the body.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class LocationRequest extends StringRequest {
	
	private final double latitude;
	private final double longitude;
	
	LocationRequest(int method, String url, Listener<String> listener,
			ErrorListener errorListener, double latitude, double longitude) {
		super(method, url, listener, errorListener);
		
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String ,String>();
		// Concatenation uses Double.toString, so 31.23 becomes "31.23", zero becomes "0.0" and
		// 0.0001 becomes "1.0E-4".
		params.put("latitude", latitude + "");
		params.put("lonitude", longitude + "");
		return params;
	}

}
