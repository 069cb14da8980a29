/*
 * At 0 the timer is cancelled before TIMEOUT is sent, so no TICK follows it. With remainingSeconds
 * at 3, the handler receives TICK, TICK, TICK, then TIMEOUT on the fourth run.
 */
package com.cn.pelveno.customer;

import java.util.TimerTask;

/**
 * 倒计时 (InsertOrderActivity), every second on the timer's thread: hands each second to the
 * page's handler, which shows it and asks whether a driver took the order; at 0 the countdown
 * stops and the handler gives up waiting.
 */
class CountdownTask extends TimerTask {
	final InsertOrderActivity activity;

	CountdownTask(InsertOrderActivity insertOrderActivity) {
		activity = insertOrderActivity;
	}

	@Override
	public void run() {
		if (activity.remainingSeconds <= 0) {
			activity.countdownTimer.cancel();
			activity.handler.sendEmptyMessage(InsertOrderHandler.TIMEOUT);
		} else {
			activity.handler.sendEmptyMessage(InsertOrderHandler.TICK);
			activity.remainingSeconds--;
		}
	}
}
