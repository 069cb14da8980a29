/*
 * Runs on the main looper and shares countdownSeconds, countdownTimer and codeSending with
 * LoginPhoneWatcher.
 */
package com.cn.pelveno.customer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 验证码倒计时 (LoginActivity): each tick counts one second down and shows it on the code button.
 * At 0 the button offers a new code and the countdown stops.
 */
class LoginCountdownHandler extends Handler {
	final LoginActivity activity;

	LoginCountdownHandler(LoginActivity loginActivity) {
		super(Looper.getMainLooper());
		activity = loginActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The decrement comes first, so a start of 120 shows 119 on the first tick, and the tick
		// that reaches 0 resets everything.
		activity.countdownSeconds--;
		if (activity.countdownSeconds <= 0) {
			activity.getCodeButton.setText("获取验证码");
			// Restoring 120 readies a full countdown for the next request and matches the
			// watcher's != 120 test.
			activity.countdownSeconds = 120;
			if (activity.countdownTimer != null) {
				activity.countdownTimer.cancel();
				activity.countdownTimer = null;
			}
			activity.codeSending = false;
		} else {
			activity.getCodeButton.setText("将在" + activity.countdownSeconds + "s后重发");
		}
	}
}
