/*
 * Volley calls onErrorResponse when the request fails. The error goes to the PushCallback given at
 * construction, so the caller tells requests apart by code alone.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.peldetix.android.client.callback.PushCallback;

class DriverAssessErrorListener implements ErrorListener {

    private final PushCallback callback;

    DriverAssessErrorListener(PushCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Reports code 10302; getMessage() is null when the VolleyError carries no message.
        callback.onFailure(10302,error.getMessage());
    }
}
