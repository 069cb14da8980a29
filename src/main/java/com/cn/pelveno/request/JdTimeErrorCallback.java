/*
 * Volley error listener that sends a failed getJDTime request to PushCallback.onFailure under code
 * 10401, the same code as JdTimeCallback.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.peldetix.android.client.callback.PushCallback;

class JdTimeErrorCallback implements ErrorListener {

    private final PushCallback callback;

    JdTimeErrorCallback(PushCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The message may be null.
        callback.onFailure(10401,error.getMessage());
    }
}
