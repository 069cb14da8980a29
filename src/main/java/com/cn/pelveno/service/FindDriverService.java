/*
 * Owns one Volley queue and one Timer. onStartCommand starts a poll once a second, onSuccess stops
 * it when the reply is a driver's order, and onDestroy tears both down. The service is its own
 * PushCallback, so every reply arrives in onSuccess or onFailure, keyed by command code.
 */
package com.cn.pelveno.service;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cn.pelveno.request.RequestApi;
import com.peldetix.android.client.broadcast.BroadcastManager;
import com.peldetix.android.client.callback.PushCallback;
import com.peldetix.app.util.PreferencesHelper;

/**
 * 等待司机接单
 * 
 * Polls the order saved as orderInfo/orderNum once a second (the period of Client_Insert) until a
 * driver has taken it, then broadcasts "GETORDER". WatintDriver_activity starts the service and
 * stops it when it closes.
 */
public class FindDriverService extends Service implements PushCallback {

	private RequestQueue requestQueue;

	private Timer timer;

	/**
	 * Every poll is tagged with this value, so cancelRequests can drop the polls still queued.
	 */
	private final String tag = "finddriver";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Guarded so a queue that already exists is kept.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A second start restarts the polling instead of adding a second timer.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The order number is read on every tick, so a number saved after the start is used.
				RequestApi.getJdTime(requestQueue, tag, PreferencesHelper.getInstance().getString(
						FindDriverService.this, "orderInfo", "orderNum", ""), FindDriverService.this,
						FindDriverService.this);
			}
		}, 0, 1000);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// The timer is stopped first, then queued polls are cancelled and the queue is stopped, so
		// no new poll is added in between.
		RequestApi.cancelRequests(requestQueue, tag);
		requestQueue.stop();
		super.onDestroy();
	}

	@Override
	public void onSuccess(int cmd, String response) {
		switch (cmd) {
		// 10401 answers getJdTime. As in Client_Insert, a non-empty object means a driver has
		// taken the order; "0" (waiting) and "1" (refused) are not objects, and polling goes on.
		case 10401:
			JSONObject order;
			try {
				order = new JSONObject(response);
			} catch (JSONException e) {
				// An unparsable reply, such as a quoted "0" or "1", becomes an empty object and
				// counts as still waiting.
				order = new JSONObject();
			}
			// The timer != null check keeps a reply that arrives after the stop from broadcasting
			// GETORDER a second time.
			if (order.length() > 0 && timer != null) {
				timer.cancel();
				timer = null;
				RequestApi.cancelRequests(requestQueue, tag);
				BroadcastManager.getInstance().send(this, "GETORDER", null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(int cmd, String msg) {
		// A failed poll is simply repeated by the next tick.
	}

}
