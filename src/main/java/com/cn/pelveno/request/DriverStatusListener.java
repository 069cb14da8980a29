/*
 * onResponse hands the body to handleResponse, so a body passed to handleResponse directly takes
 * the same path. A body of "  0 " reaches the callback as "0".
 */
package com.cn.pelveno.request;

import com.android.volley.Response.Listener;
import com.peldetix.android.client.callback.PushCallback;

class DriverStatusListener implements Listener<String> {

	private final PushCallback callback;

	DriverStatusListener(PushCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);

	}

	/**
	 * Success code 10301 pairs with DriverStatusErrorListener, and the trimmed body is passed on unparsed.
	 */
	public void handleResponse(String response) {
		String result = response.trim();
		callback.onSuccess(10301, result);
	}

}
