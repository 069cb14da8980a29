/*
 * Volley error listener that reports a failed driver address query to PushCallback.onFailure under
 * code 10501, matching DriverAddressCallback.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.peldetix.android.client.callback.PushCallback;

class DriverAddressErrorCallback implements ErrorListener {

    private final PushCallback callback;

    DriverAddressErrorCallback(PushCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The message can be null.
        callback.onFailure(10501,error.getMessage());
    }
}
