/*
 * Hands a successful response to the PushCallback under the fixed code 10802 after trimming, so "
 * ok\n" arrives as "ok".
 */
package com.cn.pelveno.request;

import com.android.volley.Response;
import com.peldetix.android.client.callback.PushCallback;

class ResponseListener10802 implements Response.Listener<String> {
	
	private final PushCallback callback;

	ResponseListener10802(PushCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(String response) {
		response = response.trim();
        callback.onSuccess(10802, response);
    }
	
}
