/*
 * Handles the ticks that Login_activity's countdownTimer posts to the main looper, decrementing
 * countdown and updating the button text. At zero it cancels and nulls the timer and sets
 * countdown back to 120 for the next request.
 */
package com.cn.pelveno.customer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 验证码倒计时处理类: one tick a second; at 0 the code button can be pressed again.
 */
class CountdownHandler extends Handler {
	final Login_activity activity;

	CountdownHandler(Login_activity login_activity) {
		super(Looper.getMainLooper());
		activity = login_activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A tick queued before the countdown was stopped is dropped.
		if (activity.countdownTimer == null) {
			return;
		}
		activity.countdown--;
		if (activity.countdown <= 0) {
			activity.countdownTimer.cancel();
			activity.countdownTimer = null;
			activity.countdown = 120;
			activity.getCodeButton.setText("获取验证码");
			activity.getCodeButton.setClickable(true);
		} else {
			activity.getCodeButton.setText("将在" + activity.countdown + "s后重发");
		}
	}
}
