/*
 * Sends a consumer's profile as form parameters: eight values fixed at construction, plus the
 * account phone number and VIP flag, which are read from the app preferences only when Volley
 * builds the body, so later preference changes still reach the server.
 */
package com.cn.pelveno.request;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.peldetix.app.util.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class ConsumerDetailsRequest extends StringRequest {
	
	private final String name;
	private final String consumerSex;
	private final String connectPhone;
	private final String usualAddress;
	private final String business;
	private final String job;
	private final String carNum;
	private final String carType;
	private final Context context;
	
	/**
	 * The argument order differs from the field order: the context comes right after the error
	 * listener, then the eight profile values in the same order they are put into the map.
	 */
	ConsumerDetailsRequest(int method, String url, Listener<String> listener,
			ErrorListener errorListener, Context context, String name, String consumerSex, String connectPhone,
			String usualAddress, String business, String job, String carNum, String carType) {
		super(method, url, listener, errorListener);
		
		this.context = context;
		this.name = name;
		this.consumerSex = consumerSex;
		this.connectPhone = connectPhone;
		this.usualAddress = usualAddress;
		this.business = business;
		this.job = job;
		this.carNum = carNum;
		this.carType = carType;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String ,String>();
		// The account phone is sent under "consumerPhone", separate from the caller's
		// "connect_phone" value, so the two may hold different numbers.
		params.put("consumerPhone", PreferencesHelper.getInstance().getString(context, "info", "phone", ""));
		params.put("name", name);
		params.put("consumerSex", consumerSex);
		params.put("connect_phone", connectPhone);
		params.put("usual_address", usualAddress);
		params.put("business", business);
		params.put("job", job);
		params.put("car_num", carNum);
		params.put("car_type", carType);
		// The boolean is flattened to text: true gives "1", while false or no stored value (the
		// default passed is false) gives "0".
		params.put("isVip", (PreferencesHelper.getInstance().getBoolean(context, "info", "isVip", false) ? "1" : "0"));
		return params;
	}

}
