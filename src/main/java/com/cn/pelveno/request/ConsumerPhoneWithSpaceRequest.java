/*
 * Posts the phone number stored in the app preferences as a single form parameter, read when
 * Volley builds the body rather than at construction.
 */
package com.cn.pelveno.request;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.peldetix.app.util.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class ConsumerPhoneWithSpaceRequest extends StringRequest {
	
	private final Context context;
	
	ConsumerPhoneWithSpaceRequest(int method, String url, Listener<String> listener,
			ErrorListener errorListener, Context context) {
		super(method, url, listener, errorListener);
		
		this.context = context;
	}

	@Override
	protected Map<String, String> getParams() {
		// The key differs from the one in ConsumerPhoneInfoRequest only by that space; Volley
		// form-encodes names, so it goes on the wire as "+consumerPhone=…".
		Map<String, String> params = new HashMap<String ,String>();
		// the parameter key is sent with a leading space
		params.put(" consumerPhone", PreferencesHelper.getInstance().getString(context, "info", "phone", ""));
		return params;
	}

}
