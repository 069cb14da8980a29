/*
 * Volley success listener for the SMS send request: it trims the response body and gives it to
 * PushCallback.onSuccess under code 10102; RequestApi.sendSms pairs it with ErrorListener10102.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.Listener;
import com.peldetix.android.client.callback.PushCallback;

class SmsCallback implements Listener<String> {

    private final PushCallback callback;

    SmsCallback(PushCallback callback) {
        this.callback = callback;
    }

    public void handleSms(String response){

        // A null response would throw here.
        String temp = response.trim();

        callback.onSuccess(10102, temp);
    }

    /*
     * 直接使用这种方式接收数据
     * (non-Javadoc)
     * @see com.android.volley.Response.Listener#onResponse(java.lang.Object)
     */
    @Override
    public void onResponse(String response) {
        handleSms(response);
    }
}
