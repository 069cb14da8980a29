/*
 * Handles the reply to a code request on the main thread. A non-null obj counts as sent, and a
 * Timer then posts an empty message to countdownHandler every second, with the first one at once.
 * A null obj makes the code button clickable again for another try.
 */
package com.cn.pelveno.customer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证码发送结果处理类: a sent code shows the code hint and starts the 120 s countdown, ticked
 * once a second by countdownHandler.
 */
class LoginCodeHandler extends Handler {
	final Login_activity activity;

	LoginCodeHandler(Login_activity login_activity) {
		super(Looper.getMainLooper());
		activity = login_activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			activity.messageLayout.setVisibility(View.VISIBLE);
			// Cancelling the previous Timer first keeps a repeated request from running two
			// countdowns that would both tick the handler.
			if (activity.countdownTimer != null) {
				activity.countdownTimer.cancel();
			}
			activity.countdownTimer = new Timer();
			activity.countdownTask = new TimerTask() {
				@Override
				public void run() {
					activity.countdownHandler.sendEmptyMessage(0);
				}
			};
			activity.countdownTimer.schedule(activity.countdownTask, 0, 1000);
		} else {
			Toast.makeText(activity, "网络异常，获取验证码失败。请重试", Toast.LENGTH_SHORT).show();
			activity.getCodeButton.setClickable(true);
		}
	}
}
