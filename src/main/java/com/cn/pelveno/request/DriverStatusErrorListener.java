/*
 * Forwards each Volley failure to the PushCallback given at construction, with the error's message
 * as the text; nothing is retried here.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.peldetix.android.client.callback.PushCallback;

class DriverStatusErrorListener implements ErrorListener {

	private final PushCallback callback;

	DriverStatusErrorListener(PushCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Failure code 10301 pairs with the success code of DriverStatusListener.
		callback.onFailure(10301, error.getMessage());

	}

}
