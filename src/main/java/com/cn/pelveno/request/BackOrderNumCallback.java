/*
 * Volley success listener that passes the trimmed response body to a PushCallback under code
 * 10402; BackOrderNumErrorCallback reports failures of the same request under that code.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.Listener;
import com.peldetix.android.client.callback.PushCallback;

class BackOrderNumCallback implements Listener<String> {

    private final PushCallback callback;

    BackOrderNumCallback(PushCallback callback) {
        this.callback = callback;
    }

    public void handleBackOrderNum(String response){

        // Strips surrounding whitespace from the body; a null response would throw here.
        String temp = response.trim();

        callback.onSuccess(10402, temp);
    }

    /*
     * 直接使用这种方式接收数据
     * (non-Javadoc)
     * @see com.android.volley.Response.Listener#onResponse(java.lang.Object)
     */
    @Override
    public void onResponse(String response) {
        handleBackOrderNum(response);
    }
}
