/*
 * Volley string request that posts the order number given at construction as its single form
 * field, ornum; RequestApi.getJdTime creates it with the JdTime callbacks.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class JdTimeRequest extends StringRequest {

    private final String orderNumber;

    JdTimeRequest(int method, String url, Listener listener, ErrorListener errorListener,
                  String orderNumber) {
        super(method, url, listener, errorListener);
        this.orderNumber = orderNumber;
    }

    /* (non-Javadoc)
     * @see com.android.volley.Request#getParams()
     */
    @Override
    protected Map getParams() {
        Map map = new HashMap();
        // The number is sent unchanged, so the caller controls its format.
        map.put("ornum", orderNumber);
        return map;

    }

}
