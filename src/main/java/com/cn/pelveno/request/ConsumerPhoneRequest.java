/*
 * Sends one "consumerPhone" form parameter whose value is fixed when the request is constructed,
 * unlike the variants here that read the number from preferences at send time.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ConsumerPhoneRequest extends StringRequest {
	
	private final String consumerPhone;
	
	ConsumerPhoneRequest(int method, String url, Listener<String> listener,
			ErrorListener errorListener, String consumerPhone) {
		super(method, url, listener, errorListener);
		
		this.consumerPhone = consumerPhone;
	}

	/**
	 * Volley calls this when encoding the body; the map always holds exactly one entry.
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String ,String>();
		params.put("consumerPhone", consumerPhone);
		return params;
	}

}
