/*
 * Volley string request that posts one form field, driverid, holding the id given at construction;
 * RequestApi.queryDriverAddress builds it with DriverAddressCallback and
 * DriverAddressErrorCallback.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class DriverAddressRequest extends StringRequest {

    private final String driverId;

    DriverAddressRequest(int method, String url, Listener listener, ErrorListener errorListener,
                         String driverId) {
        super(method, url, listener, errorListener);
        this.driverId = driverId;
    }

    /* (non-Javadoc)
     * @see com.android.volley.Request#getParams()
     */
    @Override
    protected Map getParams() {
        Map map = new HashMap();
        // The id is sent as given; the map is rebuilt each time Volley asks for the parameters.
        map.put("driverid", driverId);
        return map;

    }

}
