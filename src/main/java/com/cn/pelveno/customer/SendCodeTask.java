/*
 * Copies the phone at construction and sends the request in the background. On success, a Timer
 * drives the countdown, and each tick posts message 0 to the page's handler.
 */
package com.cn.pelveno.customer;

import android.os.AsyncTask;
import android.widget.Toast;

import com.alvilix.api.ServerApi;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 获取验证码: asks the server to send an SMS code to the typed phone. Once sent, a countdown ticks
 * every second through the page's handler (LoginCountdownHandler) until the code may be asked for again.
 */
class SendCodeTask extends AsyncTask<Void, Void, String> {
	final LoginActivity activity;
	private final String phone;

	SendCodeTask(LoginActivity loginActivity) {
		activity = loginActivity;
		phone = activity.phone;
	}

	@Override
	protected String doInBackground(Void... params) {
		return ServerApi.getInstance().sendSms(phone);
	}

	@Override
	protected void onPostExecute(String result) {
		// The fragment may have left its activity while the request ran; in that case nothing is
		// touched.
		if (!activity.isAdded()) {
			return;
		}
		if (result == null) {
			Toast.makeText(activity.getActivity(), "网络异常，获取验证码失败。请重试", Toast.LENGTH_SHORT).show();
			// Cleared on failure so the button can ask again; on success the flag stays set.
			activity.codeSending = false;
			return;
		}
		// A running countdown is cancelled first, so two timers never post ticks at once.
		if (activity.countdownTimer != null) {
			activity.countdownTimer.cancel();
		}
		activity.countdownTimer = new Timer();
		activity.countdownTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				activity.handler.sendEmptyMessage(0);
			}
		}, 0, 1000);
	}
}
