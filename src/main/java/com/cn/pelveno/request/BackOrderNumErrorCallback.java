/*
 * Volley error listener that forwards a failed request to PushCallback.onFailure under code 10402,
 * the same code BackOrderNumCallback uses for success.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.peldetix.android.client.callback.PushCallback;

class BackOrderNumErrorCallback implements ErrorListener {

    private final PushCallback callback;

    BackOrderNumErrorCallback(PushCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // getMessage() may be null, in which case onFailure receives null.
        callback.onFailure(10402,error.getMessage());
    }
}
