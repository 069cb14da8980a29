/*
 * Turns each Volley failure into an onFailure call on the PushCallback given at construction,
 * passing the error's message, which may be null.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.peldetix.android.client.callback.PushCallback;

class NowOrderErrorListener implements ErrorListener{
	
	private final PushCallback callback;
	NowOrderErrorListener(PushCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// Failure code 10205 pairs with the success code of NowOrderListener.
		callback.onFailure(10205, error.getMessage());
		
	}

}
