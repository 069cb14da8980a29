/*
 * Passes each Volley failure of its request to the PushCallback, so the caller receives failures
 * next to the matching success path.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.peldetix.android.client.callback.PushCallback;

class InsertOrderErrorListener implements ErrorListener{
	private final PushCallback callback;
	InsertOrderErrorListener(PushCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// Failure code 10204 pairs with the success code of InsertOrderListener.
		callback.onFailure(10204, error.getMessage());
		
	}
	
	

}
