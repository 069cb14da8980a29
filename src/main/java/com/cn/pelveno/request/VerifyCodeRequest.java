/*
 * Submits a phone number, verification code and city given at construction, plus a device
 * identifier that AppUtils supplies when Volley builds the body.
 */
package com.cn.pelveno.request;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.peldetix.app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class VerifyCodeRequest extends StringRequest {
	
	private final String phone;
	/**
	 * Kept only so the device identifier can be fetched in getParams; this request reads nothing
	 * from preferences.
	 */
	private final Context context;
	private final String verifyCode;
	private final String city;
	
	VerifyCodeRequest(int method, String url, Listener<String> listener,
			ErrorListener errorListener, String phone, Context context, String verifyCode, String city) {
		super(method, url, listener, errorListener);
		
		this.phone = phone;
		this.context = context;
		this.verifyCode = verifyCode;
		this.city = city;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String ,String>();
		params.put("phone", phone);
		params.put("ieminum", AppUtils.getInstance().getDeviceId(context));
		params.put("verify_code", verifyCode);
		// The city comes from the caller here, while InviteRequest reads it from preferences at
		// send time.
		params.put("city", city);
		return params;
	}

}
