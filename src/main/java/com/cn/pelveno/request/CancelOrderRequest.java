/*
 * Volley string request whose form body holds the order number and phone read from preferences,
 * plus the driver id and reason given at construction; RequestApi.cancelOrderByConsumer sends it
 * as a POST.
 */
package com.cn.pelveno.request;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.peldetix.app.util.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class CancelOrderRequest extends StringRequest {

    private final Context context;

    private final String driverId;

    private final String reason;

    CancelOrderRequest(int method, String url, Listener listener, ErrorListener errorListener,
                       Context context, String driverId, String reason) {
        super(method, url, listener, errorListener);
        this.context = context;
        this.driverId = driverId;
        this.reason = reason;
    }

    /* (non-Javadoc)
     * @see com.android.volley.Request#getParams()
     */
    @Override
    protected Map getParams() {
        Map map = new HashMap();
        // Read when the body is built. RequestApi.insertOrder clears the orderInfo preferences, so
        // unless orderNum has been stored again since then, an empty order_num is sent.
        map.put("order_num", PreferencesHelper.getInstance().getString(context, "orderInfo", "orderNum", ""));
        map.put("driverid", driverId);
        // dname is filled with the stored phone from info/phone, or an empty string.
        map.put("dname", PreferencesHelper.getInstance().getString(context, "info", "phone", ""));
        map.put("reason", reason);
        return map;
    }

}
