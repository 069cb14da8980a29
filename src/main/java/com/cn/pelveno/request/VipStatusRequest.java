/*
 * Posts the stored phone number and the locally saved VIP flag as "1" or "0", so the server
 * receives the client's current view of its status. Both values are read from the info preferences
 * when getParams runs. A missing flag counts as not VIP and sends "0".
 */
package com.cn.pelveno.request;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.peldetix.app.util.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class VipStatusRequest extends StringRequest{

	private final Context context;
	VipStatusRequest(int method, String url,
			Listener<String> listener, ErrorListener errorListener, Context context) {
		super(method, url, listener, errorListener);
		this.context = context;
	}
	@Override
	protected Map<String,String> getParams(){
		Map<String, String> data = new HashMap<String, String>();
		data.put("phone", PreferencesHelper.getInstance().getString(context, "info", "phone", ""));
		if (PreferencesHelper.getInstance().getBoolean(context, "info", "isVip", false)) {
			data.put("isVip", "1");
		} else {
			data.put("isVip", "0");
		}
		return data;
	}

}
