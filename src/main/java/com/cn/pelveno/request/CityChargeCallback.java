/*
 * Volley success listener that trims the response body and passes it to PushCallback.onSuccess
 * under code 10701; RequestApi.queryCityCharge pairs it with ErrorListener10701.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.Listener;
import com.peldetix.android.client.callback.PushCallback;

class CityChargeCallback implements Listener<String> {

    private final PushCallback callback;

    CityChargeCallback(PushCallback callback) {
        this.callback = callback;
    }

    public void handleCityCharge(String response){

        // Drops surrounding whitespace; a null response would throw here.
        String temp = response.trim();

        callback.onSuccess(10701, temp);
    }

    /*
     * 直接使用这种方式接收数据
     * (non-Javadoc)
     * @see com.android.volley.Response.Listener#onResponse(java.lang.Object)
     */
    @Override
    public void onResponse(String response) {
        handleCityCharge(response);
    }
}
