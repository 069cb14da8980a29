/*
 * Runs one of two Volley requests chosen by the start intent's action, stores their results in
 * preferences and acts as the callback for both. "isVip" sends RequestApi.queryCustom. Its success
 * (cmd 10202) saves the VIP flag and balance, broadcasts the raw response, then starts this
 * service again with action "coupon". That start sends RequestApi.sendMoney, whose success (cmd
 * 10203) saves the response under "coupon" and broadcasts with no extras. Both requests share one
 * queue and one tag, so onDestroy can cancel them together.
 */
package com.cn.pelveno.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cn.pelveno.request.RequestApi;
import com.peldetix.android.client.broadcast.BroadcastManager;
import com.peldetix.android.client.callback.PushCallback;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.JsonUtils;
import com.peldetix.app.util.PreferencesHelper;

/**
 * 网络请求并且解析Json
 * 
 */
public class HttpRequestService extends Service implements PushCallback{
	/**
	 * Action of the latest start; only "isVip" and "coupon" send a request, and any other action
	 * does nothing.
	 */
	private String action;

	private String balance;
	/**
	 * Created on the first success and then reused; it is cleared before each broadcast so only
	 * "result" is carried.
	 */
	private Bundle resultBundle;

	private RequestQueue requestQueue;

	private final String tag = "httpservice";

	private int failures;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling by tag drops pending requests so no callback reaches the destroyed service;
		// stop then halts the queue itself.
		requestQueue.cancelAll(tag);
		requestQueue.stop();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// The coupon start chained from onSuccess also resets this, so the coupon request never
		// inherits retries used by the VIP request.
		failures = 0;
		if (intent != null) {
			action = intent.getAction();
			if (action.equals("isVip")) {

				RequestApi.queryCustom(requestQueue, tag, this,this);
			} else if (action.equals("coupon")) {

				RequestApi.sendMoney(requestQueue, tag, this,this);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onSuccess(int cmd,String response) {
		Log.i("cus", "---service请求---"+cmd);
		if(resultBundle==null){
			resultBundle = new Bundle();
		}
		switch (cmd) {
		case 10202:
			// Only the exact string "0" clears the flag; any other value sets it to true.
			if (JsonUtils.getInstance().getString(response, "isVip")
					.equals("0")) {
				PreferencesHelper.getInstance().putBoolean(this, "info",
						"isVip", false);
			} else {
				PreferencesHelper.getInstance().putBoolean(this, "info",
						"isVip", true);
			}
			balance = JsonUtils.getInstance().getString(response, "balance");
			// A balance that is not a number, or a negative one such as "-3.5", is stored as "0".
			try {
				if (Double.valueOf(balance) < 0) {
					balance = "0";
				}
			} catch (NumberFormatException e) {
				balance = "0";
			}
			PreferencesHelper.getInstance().putString(this, "info",
					"money", balance);
			resultBundle.clear();
			resultBundle.putString("result",response);
			BroadcastManager.getInstance().send(this,
					"com.peldetix.client.isVip", resultBundle);
			ActivityNavigator.getInstance().startServiceWithAction(
					this, HttpRequestService.class, "coupon");
			break;
		case 10203:
			
				PreferencesHelper.getInstance().putString(this, "info", "coupon", response);
			
			BroadcastManager.getInstance().send(this, "com.peldetix.client.coupon", null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(int cmd,String msg) {
		// A failed request is sent again at once with the same arguments, at most three times
		// after each start.
		if (++failures > 3) {
			return;
		}
		switch (cmd) {
		case 10202:
			RequestApi.queryCustom(requestQueue, tag, this,this);
			break;
		case 10203:
			RequestApi.sendMoney(requestQueue, tag, this,this);
			break;
		default:
			break;
		}
	}

}
