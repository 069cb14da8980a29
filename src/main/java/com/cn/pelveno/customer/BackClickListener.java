/*
 * Cancels the order page's countdown timer, if one exists, so no more ticks reach its handler. It
 * then replaces the fragment in R.id.mainlayout with a new map page tagged "map".
 */
package com.cn.pelveno.customer;

import android.view.View;

import com.peldetix.app.util.ActivityNavigator;

/**
 * 返回 (InsertOrderActivity): stops waiting for a driver and goes back to the map page.
 */
class BackClickListener implements View.OnClickListener {
	final InsertOrderActivity activity;

	BackClickListener(InsertOrderActivity insertOrderActivity) {
		activity = insertOrderActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.countdownTimer != null) {
			activity.countdownTimer.cancel();
		}
		ActivityNavigator.getInstance().replaceFragment(activity.getActivity(), new MapPageActivity(), null,
				R.id.mainlayout, "map");
	}
}
