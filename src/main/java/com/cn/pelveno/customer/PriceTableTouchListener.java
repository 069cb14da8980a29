/*
 * Tracks one horizontal swipe through the shared touchStart field: ACTION_DOWN records where it
 * began, and ACTION_UP measures the distance and may start PriceTableThread.
 */
package com.cn.pelveno.customer;

import android.app.ProgressDialog;
import android.view.MotionEvent;
import android.view.View;

/**
 * 价目表滑动按钮监听类: a swipe across more than a quarter of the screen width over the button
 * loads the price table again, once it has loaded and no reload is running.
 */
class PriceTableTouchListener implements View.OnTouchListener {
	final Pricetable_activity activity;

	PriceTableTouchListener(Pricetable_activity pricetable_activity) {
		activity = pricetable_activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.touchStart = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// With a screenWidth of 1080 the swipe must cover more than 270 px; isLoaded blocks a
			// reload before the first load has finished.
			if (Math.abs(event.getX() - activity.touchStart) > activity.screenWidth / 4
					&& activity.isLoaded && !activity.isRefreshing) {
				// Set before the thread starts, so a second swipe cannot launch a parallel reload.
				activity.isRefreshing = true;
				activity.loadingDialog = ProgressDialog.show(activity, "请稍后", "正在获取数据...");
				new PriceTableThread(activity).start();
			}
			break;
		default:
			break;
		}
		// Not consumed, so the button still gets its clicks.
		return false;
	}
}
