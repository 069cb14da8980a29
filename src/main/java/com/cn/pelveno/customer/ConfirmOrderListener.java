/*
 * Dismisses the dialog first, then stores the new PlaceOrderTask in the map page's placeOrderTask
 * field before executing it, so the page keeps a handle to the running task.
 */
package com.cn.pelveno.customer;

import android.view.View;

/**
 * "是否立即下单" confirmed: closes the dialog and places the order (PlaceOrderTask, cancelled by the map
 * page's onDestroy).
 */
class ConfirmOrderListener implements View.OnClickListener {
	final MapPageActivity activity;

	ConfirmOrderListener(MapPageActivity mapPageActivity) {
		activity = mapPageActivity;
	}

	@Override
	public void onClick(View v) {
		activity.orderConfirmDialog.dismiss();
		activity.placeOrderTask = new PlaceOrderTask(activity);
		activity.placeOrderTask.execute();
	}
}
