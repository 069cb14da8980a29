/*
 * Dismisses the order-summary AlertDialog held since construction, whichever button fired, without
 * touching any order state.
 */
package com.cn.pelveno.customer;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 取消下单 (Dj_Driver_Activity): closes the order summary.
 */
class DjCancelOrderListener implements DialogInterface.OnClickListener {
	private final AlertDialog dialog;

	DjCancelOrderListener(Dj_Driver_Activity dj_Driver_Activity, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.dismiss();
	}
}
