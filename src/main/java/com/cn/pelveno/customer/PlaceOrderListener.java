/*
 * Dismisses the dialog passed in, not the callback's own argument; every click starts a new
 * CallDriversTask.
 */
package com.cn.pelveno.customer;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 立即下单 (Dj_Driver_Activity): closes the order summary and places the orders (CallDriversTask).
 */
class PlaceOrderListener implements DialogInterface.OnClickListener {
	final Dj_Driver_Activity activity;
	private final AlertDialog dialog;

	PlaceOrderListener(Dj_Driver_Activity dj_Driver_Activity, AlertDialog dialog) {
		activity = dj_Driver_Activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.dismiss();
		new CallDriversTask(activity).execute();
	}
}
