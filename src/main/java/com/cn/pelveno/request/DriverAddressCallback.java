/*
 * Volley success listener for the driver address query: the trimmed body goes to
 * PushCallback.onSuccess under code 10501, the code DriverAddressErrorCallback uses for failures.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.Listener;
import com.peldetix.android.client.callback.PushCallback;

class DriverAddressCallback implements Listener<String> {

    private final PushCallback callback;

    DriverAddressCallback(PushCallback callback) {
        this.callback = callback;
    }

    public void handleDriverAddress(String response){

        // Whitespace around the body is removed; a null response would throw.
        String temp = response.trim();

        callback.onSuccess(10501, temp);
    }

    /*
     * 直接使用这种方式接收数据
     * (non-Javadoc)
     * @see com.android.volley.Response.Listener#onResponse(java.lang.Object)
     */
    @Override
    public void onResponse(String response) {
        handleDriverAddress(response);
    }
}
