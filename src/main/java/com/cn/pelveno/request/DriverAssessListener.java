/*
 * Volley calls onResponse on success, and it only delegates to handleResponse. Trimming drops
 * leading and trailing whitespace, so a body of "ok\n" reaches the callback as "ok".
 */
package com.cn.pelveno.request;

import com.android.volley.Response.Listener;
import com.peldetix.android.client.callback.PushCallback;

class DriverAssessListener implements Listener<String> {

	private final PushCallback callback;

	DriverAssessListener(PushCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);

	}

	/**
	 * Success is reported under code 10302, and the trimmed body is passed on without parsing.
	 */
	public void handleResponse(String response) {
		String result = response.trim();
		callback.onSuccess(10302, result);
	}

}
