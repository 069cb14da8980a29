/*
 * Wraps the PushCallback given at construction and turns each Volley error into an onFailure call
 * that carries the error's message.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.peldetix.android.client.callback.PushCallback;

class ErrorListener10101 implements ErrorListener{
	
	private final PushCallback callback;
	ErrorListener10101(PushCallback callback){
		this.callback = callback;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		// Every failure goes out under the fixed code 10101, whatever request this listener is
		// attached to.
		callback.onFailure(10101, error.getMessage());
		
	}
	
	

}
