/*
 * Volley string request whose form body carries a single phone field taken from stored
 * preferences; RequestApi.backNewOrderNum sends it as a POST.
 */
package com.cn.pelveno.request;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.peldetix.app.util.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class BackOrderNumRequest extends StringRequest {

    private final Context context;

    BackOrderNumRequest(int method, String url, Listener listener, ErrorListener errorListener,
                        Context context) {
        super(method, url, listener, errorListener);
        this.context = context;
    }

    /* (non-Javadoc)
     * @see com.android.volley.Request#getParams()
     */
    @Override
    protected Map getParams() {
        Map map = new HashMap();

        // Read from preferences file info, key phone, when Volley asks for the parameters rather
        // than at construction; if no value is stored, an empty string is sent.
        map.put("phone", PreferencesHelper.getInstance().getString(context, "info", "phone", ""));
        return map;

    }

}
