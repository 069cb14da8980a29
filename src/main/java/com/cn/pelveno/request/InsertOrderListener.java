/*
 * onResponse delegates to handleResponse, which trims the body and reports it. The callback
 * decides what the text means; for example, "1\n" arrives as "1".
 */
package com.cn.pelveno.request;

import com.android.volley.Response.Listener;
import com.peldetix.android.client.callback.PushCallback;

class InsertOrderListener implements Listener<String> {

	private final PushCallback callback;
	InsertOrderListener(PushCallback callback){
		this.callback = callback;
	}
	@Override
	public void onResponse(String response) {
		handleResponse(response);
		
	}
	/**
	 * Success code 10204 pairs with InsertOrderErrorListener, and the body is trimmed before it is
	 * passed on.
	 */
	public void handleResponse(String response){
		String result = response.trim();
		callback.onSuccess(10204, result);
	}

}
