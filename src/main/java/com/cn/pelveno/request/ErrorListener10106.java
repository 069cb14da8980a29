/*
 * Reports any failed Volley request to the PushCallback as a failure under the fixed code 10106,
 * passing the error's message, which can be null.
 */
package com.cn.pelveno.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldetix.android.client.callback.PushCallback;

class ErrorListener10106 implements Response.ErrorListener {
	
	private final PushCallback callback;

	ErrorListener10106(PushCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		callback.onFailure(10106, error.getMessage());
	}

}
