/*
 * Ends MainActivity after a delay. When the timer fires, finish() is queued onto the activity's
 * main thread, so it runs after the work already waiting there.
 */
package com.cn.pelveno.customer;

import java.util.TimerTask;

/**
 * 无网络时延时退出任务: closes the welcome screen once the "App即将退出" toast has shown.
 */
class ExitTimerTask extends TimerTask {
	final MainActivity activity;

	ExitTimerTask(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void run() {
		// Timer thread: the activity is finished on the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		});
	}
}
