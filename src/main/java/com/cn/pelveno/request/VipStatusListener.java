/*
 * Passes the VIP status response, trimmed of surrounding whitespace, to the PushCallback's
 * onSuccess under code 10202, the same code the error listener uses.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.Listener;
import com.peldetix.android.client.callback.PushCallback;

class VipStatusListener implements Listener<String>{

	private final PushCallback callback;
	VipStatusListener(PushCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response){
		String result = response.trim();
		callback.onSuccess(10202, result);
	}
}
