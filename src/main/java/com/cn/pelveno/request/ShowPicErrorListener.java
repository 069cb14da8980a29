/*
 * Hands each Volley failure of its request to the PushCallback given at construction, with the
 * error's message as the text.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.peldetix.android.client.callback.PushCallback;

class ShowPicErrorListener implements ErrorListener {

	private final PushCallback callback;

	ShowPicErrorListener(PushCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Failure code 10206 pairs with the success code of ShowPicListener.
		callback.onFailure(10206, error.getMessage());

	}

}
