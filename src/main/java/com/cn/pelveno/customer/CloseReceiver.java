/*
 * toggle flips the menu rather than closing it, so the menu closes only while the broadcast is
 * sent with the menu open, as the sender does.
 */
package com.cn.pelveno.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the "close" broadcast MainChildActivity sends on back while the menu is open, and
 * closes the map page's sliding menu.
 */
class CloseReceiver extends BroadcastReceiver {
	final MapPageActivity activity;

	CloseReceiver(MapPageActivity mapPageActivity) {
		activity = mapPageActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.slidingMenu.toggle();
	}
}
