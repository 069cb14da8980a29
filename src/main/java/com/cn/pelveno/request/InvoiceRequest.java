/*
 * Holds the form values in final fields so Volley can read them when it builds the body.
 * getParams() turns them into form parameters each time it is called, and reads the phone from
 * PreferencesHelper at that moment rather than at construction.
 */
package com.cn.pelveno.request;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.peldetix.app.util.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the delivery details given at construction, plus the stored phone under "consumerPhone".
 */
class InvoiceRequest extends StringRequest {
	
	private final String province;
	private final String city;
	private final String area;
	private final String address;
	private final String money;
	private final String receiverName;
	private final String receiverPhone;
	private final String title;
	private final String zipcode;
	private final Context context;
	
	InvoiceRequest(int method, String url, Listener<String> listener,
			ErrorListener errorListener, Context context, String province, String city, String area,
			String address, String money, String receiverName, String receiverPhone, String title, String zipcode) {
		// The method, url and both listeners go straight to StringRequest; the rest are kept for
		// getParams().
		super(method, url, listener, errorListener);
		
		this.context = context;
		this.province = province;
		this.city = city;
		this.area = area;
		this.address = address;
		this.money = money;
		this.receiverName = receiverName;
		this.receiverPhone = receiverPhone;
		this.title = title;
		this.zipcode = zipcode;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String ,String>();
		// A missing stored phone is sent as an empty string.
		params.put("consumerPhone", PreferencesHelper.getInstance().getString(context, "info", "phone", ""));
		params.put("province", province);
		params.put("city", city);
		params.put("area", area);
		params.put("address", address);
		params.put("money", money);
		// The server's key names are kept exactly as written, such as reciver_name and taitou, so
		// renaming them changes the request.
		params.put("reciver_name", receiverName);
		params.put("reciver_phone", receiverPhone);
		params.put("taitou", title);
		params.put("zipcode", zipcode);
		return params;
	}

}
