/*
 * Volley success listener for the order-cancel request: it trims the response body and passes it
 * to PushCallback.onSuccess under code 10601, matching CancelOrderErrorCallback.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.Listener;
import com.peldetix.android.client.callback.PushCallback;

class CancelOrderCallback implements Listener<String> {

    private final PushCallback callback;

    CancelOrderCallback(PushCallback callback) {
        this.callback = callback;
    }

    public void handleCancelOrder(String response){

        // Removes surrounding whitespace; a null response would throw here.
        String temp = response.trim();

        callback.onSuccess(10601, temp);
    }

    /*
     * 直接使用这种方式接收数据
     * (non-Javadoc)
     * @see com.android.volley.Response.Listener#onResponse(java.lang.Object)
     */
    @Override
    public void onResponse(String response) {
        handleCancelOrder(response);
    }
}
