/*
 * Only dismisses the map page's orderConfirmDialog; unlike the confirm listener, it creates no
 * order task.
 */
package com.cn.pelveno.customer;

import android.view.View;

/**
 * "是否立即下单" declined: closes the dialog.
 */
class CancelOrderListener implements View.OnClickListener {
	final MapPageActivity activity;

	CancelOrderListener(MapPageActivity mapPageActivity) {
		activity = mapPageActivity;
	}

	@Override
	public void onClick(View v) {
		activity.orderConfirmDialog.dismiss();
	}
}
