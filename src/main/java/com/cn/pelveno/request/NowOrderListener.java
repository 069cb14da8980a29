/*
 * onResponse only delegates, so a body passed to handleResponse directly follows the same path. A
 * body such as " 1 " reaches the callback as "1".
 */
package com.cn.pelveno.request;

import com.android.volley.Response.Listener;
import com.peldetix.android.client.callback.PushCallback;

class NowOrderListener implements Listener<String> {

	private final PushCallback callback;
	NowOrderListener(PushCallback callback){
		this.callback = callback;
	}
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	/**
	 * Trims the body and reports success under code 10205, the code NowOrderErrorListener uses for
	 * failures.
	 */
	public void handleResponse(String response){
		String result = response.trim();
		callback.onSuccess(10205, result);
		
	}

}
