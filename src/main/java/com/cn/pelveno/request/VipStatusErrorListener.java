/*
 * Reports a failed VIP status request to the PushCallback with code 10202 and the Volley error's
 * message.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.peldetix.android.client.callback.PushCallback;

class VipStatusErrorListener implements ErrorListener {

	private final PushCallback callback;
	VipStatusErrorListener(PushCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		callback.onFailure(10202, error.getMessage());
	}

}
