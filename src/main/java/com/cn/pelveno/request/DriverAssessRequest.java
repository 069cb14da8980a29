/*
 * Volley string request that posts a driver key and a page number as form fields;
 * RequestApi.queryAssess fills driver_fk with the driver id it receives.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class DriverAssessRequest extends StringRequest {

    private final String driverFk;

    private final int page;

    DriverAssessRequest(int method, String url, Listener listener, ErrorListener errorListener,
                        String driverFk, int page) {
        super(method, url, listener, errorListener);
        this.driverFk = driverFk;
        this.page = page;
    }

    /* (non-Javadoc)
     * @see com.android.volley.Request#getParams()
     */
    @Override
    protected Map getParams() {

        Map map = new HashMap();
        map.put("driver_fk", driverFk);
        // Volley encodes the map entries as strings, so the page is concatenated into decimal
        // text; for example, 2 becomes "2".
        map.put("page", page+"");
        return map;
    }

}
