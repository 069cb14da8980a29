/*
 * Volley error listener that reports a failed cancel request through PushCallback.onFailure under
 * code 10601, the code CancelOrderCallback uses for success.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.peldetix.android.client.callback.PushCallback;

class CancelOrderErrorCallback implements ErrorListener {

    private final PushCallback callback;

    CancelOrderErrorCallback(PushCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The message passed on may be null.
        callback.onFailure(10601,error.getMessage());
    }
}
