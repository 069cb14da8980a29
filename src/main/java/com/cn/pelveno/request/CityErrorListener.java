package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.peldetix.android.client.callback.PushCallback;

class CityErrorListener implements ErrorListener {

	private final PushCallback callback;

	CityErrorListener(PushCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Failure code 10301 pairs with the success code of CityListener.
		callback.onFailure(10301, error.getMessage());

	}

}
