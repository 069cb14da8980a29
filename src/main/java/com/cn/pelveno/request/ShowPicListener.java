/*
 * onResponse only delegates to handleResponse, so both entry points behave the same. A body of
 * "x\n" reaches the callback as "x".
 */
package com.cn.pelveno.request;

import com.android.volley.Response.Listener;
import com.peldetix.android.client.callback.PushCallback;

class ShowPicListener implements Listener<String> {

	private final PushCallback callback;

	ShowPicListener(PushCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);

	}

	/**
	 * Success code 10206 pairs with ShowPicErrorListener, and the trimmed body is passed on
	 * unparsed.
	 */
	public void handleResponse(String response) {
		String result = response.trim();
		callback.onSuccess(10206, result);
	}

}
