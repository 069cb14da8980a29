/*
 * String request whose form body carries one field, driver_account, set from the constructor.
 * Volley reads it through getParams when it builds the body of a POST or PUT request.
 */
package com.cn.pelveno.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class DriverAccountRequest extends StringRequest {

	private final String driverAccount;

	DriverAccountRequest(int method, String url, Listener<String> listener,
			ErrorListener errorListener, String driverAccount) {
		super(method, url, listener, errorListener);
		this.driverAccount = driverAccount;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("driver_account", driverAccount);
		return data;
	}

}
