/*
 * Shows a waiting screen with a 90-second countdown, polling the server on each tick with the
 * order number stored in preferences. onCreateView starts a Timer that fires every second from the
 * start; onTick either polls and decrements secondsLeft or, at zero, stops the timer and returns
 * to the map. A non-empty JSON reply to the poll switches to Client_Current. Otherwise a reply
 * whose second character is 1 asks for a new order number, and a "noorder" answer sends the user
 * back to the map.
 */
package com.cn.pelveno.customer;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cn.pelveno.request.RequestApi;
import com.peldetix.android.client.base.BaseFragment;
import com.peldetix.android.client.timer.UiHandler;
import com.peldetix.android.client.timer.JumpTask;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.AnimationHelper;
import com.peldetix.app.util.PreferencesHelper;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class Client_Insert extends BaseFragment {

	/**
	 * Starts at 90 and drops by one per tick; with ticks one second apart the map reopens on the
	 * 91st tick, about 90 seconds in.
	 */
	private int secondsLeft = 90;
	private String responseCode;

	private RequestQueue requestQueue;

	private TextView tvCountdown;

	private ImageView ivAnimationTop;
	private ImageView ivAnimationBottom;

	private JSONObject responseJson;

	private UiHandler animationHandler;
	private JumpTask countdownTask;
	private Timer countdownTimer;

	/**
	 * Tag for every request of this fragment so onDestroy can cancel them together.
	 */
	private final String tag = "insert";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		requestQueue = Volley.newRequestQueue(getActivity());

		View root = inflater.inflate(R.layout.fragment_wait_insert, container,
				false);

		ImageButton btnCancel = (ImageButton) root
				.findViewById(R.id.btn_wait_cancel);
		tvCountdown = (TextView) root.findViewById(R.id.tv_wait_countdown);
		ivAnimationTop = (ImageView) root.findViewById(R.id.wait_animation_top);
		ivAnimationBottom = (ImageView) root
				.findViewById(R.id.wait_animation_bottom);

		AnimationHelper.getInstance().playAnimation(getActivity(),
				ivAnimationTop, R.anim.animation_wait_top);
		AnimationHelper.getInstance().playAnimation(getActivity(),
				ivAnimationBottom, R.anim.animation_wait_bottom);

		tvCountdown.setText(secondsLeft + "");

		countdownTask = new JumpTask(0, this);
		animationHandler = new UiHandler(getActivity(), this);
		countdownTimer = new Timer();

		// Delay 0 makes the first tick, and the first poll, fire right away, then every 1000 ms.
		countdownTimer.schedule(countdownTask, 0, 1000);
		btnCancel.setOnClickListener(this);

		return root;
	}

	@Override
	public void onSuccess(int requestCode, String response) {
		super.onSuccess(requestCode, response);
		switch (requestCode) {
		case 10401:
			responseJson = null;
			try {
				responseJson = new JSONObject(response);
			} catch (JSONException e) {
				// A non-JSON reply becomes an empty object so it falls into the plain-text branch
				// below.
				responseJson = new JSONObject();
			}
			if (responseJson.length() <= 0) {
				// Reads only the character after the first, e.g. a reply of 1 wrapped in quotes
				// yields "1", which requests a new order number.
				responseCode = response.substring(1, 2);
				if (responseCode.equals("1")) {
					RequestApi.backNewOrderNum(requestQueue, tag, getActivity(),
							this);
				}
			} else {
				Client_Current current = new Client_Current();
				ActivityNavigator.getInstance().replaceFragment(getActivity(),
						current, null, R.id.fl_client_container, "current");

				// Stopping the timer ends polling once the order view is shown; onDestroy allows
				// for the null.
				countdownTimer.cancel();
				countdownTimer = null;
			}
			break;
		case 10402:
			// Strips the first and last characters, e.g. quotes around the reply, before comparing
			// with "noorder"; otherwise the full reply is stored, those characters included.
			String orderNum = response.substring(1, response.length() - 1);
			if (orderNum.equals("noorder")) {
				Toast.makeText(getActivity(),
						"抱歉,当前附近暂无第二位空闲司机，请稍后再试！", Toast.LENGTH_SHORT)
						.show();
				Client_Map map = new Client_Map();
				Bundle bMap = new Bundle();
				bMap.putString("action", "insertOrder");
				ActivityNavigator.getInstance().replaceFragment(getActivity(),
						map, bMap, R.id.fl_client_container, "map");
			} else {
				PreferencesHelper.getInstance().putString(getActivity(),
						"orderInfo", "orderNum", response);
			}
			break;
		}
	}

	@Override
	public void onMessage(Message message) {
		super.onMessage(message);
		// Redraws the countdown from secondsLeft whenever animationHandler delivers a message,
		// which onTick sends each tick.
		tvCountdown.setText(secondsLeft + "");
	}

	@Override
	public void onClick(View v) {
		// Only the cancel button is registered, so any click leaves for the map with the
		// insertOrder action.
		super.onClick(v);
		Client_Map map = new Client_Map();
		Bundle bMap = new Bundle();
		bMap.putString("action", "insertOrder");
		ActivityNavigator.getInstance().replaceFragment(getActivity(), map,
				bMap, R.id.fl_client_container, "map");
	}

	@Override
	public void onTick(int second) {
		super.onTick(second);
		if (secondsLeft <= 0) {
			countdownTimer.cancel();
			countdownTimer = null;

			Client_Map map = new Client_Map();
			Bundle bMap = new Bundle();
			bMap.putString("action", "insertOrder");
			ActivityNavigator.getInstance().replaceFragment(getActivity(), map,
					bMap, R.id.fl_client_container, "map");
		} else {
			// Each tick polls with the order number saved in preferences, which a 10402 reply may
			// have replaced.
			RequestApi.getJdTime(requestQueue, tag,
					PreferencesHelper.getInstance().getString(getActivity(),
							"orderInfo", "orderNum", ""), getActivity(), this);
			animationHandler.sendMessage(new Message());
			secondsLeft--;
		}
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onDestroy() {
		// The timer may already have been cancelled and nulled by onTick or by the 10401 reply.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownTimer = null;

		ivAnimationBottom.clearAnimation();
		ivAnimationTop.clearAnimation();

		// Cancels pending requests under this fragment's tag and stops the queue.
		RequestApi.cancelRequests(requestQueue, tag);
		requestQueue.stop();

		super.onDestroy();
	}

}
