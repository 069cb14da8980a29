/*
 * Posts an invite value and a phone number fixed at construction, together with the city name
 * stored in the app preferences, which is read only when Volley builds the body.
 */
package com.cn.pelveno.request;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.peldetix.app.util.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class InviteRequest extends StringRequest {
	
	private final String invite;
	private final String phone;
	private final Context context;
	
	InviteRequest(int method, String url, Listener<String> listener,
			ErrorListener errorListener, String invite, String phone, Context context) {
		super(method, url, listener, errorListener);
		
		this.invite = invite;
		this.phone = phone;
		this.context = context;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String ,String>();
		params.put("invite", invite);
		params.put("phone", phone);
		// The stored city goes out under "city", whereas CityInfoRequest and CityNameRequest send
		// the same preference under "cityname".
		params.put("city", PreferencesHelper.getInstance().getString(context, "info", "cityName", ""));
		return params;
	}

}
