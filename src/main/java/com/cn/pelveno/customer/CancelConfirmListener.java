/*
 * Dismisses the confirmDialog of the DriverdetailsActivity it holds; that dialog must already
 * exist when the button is pressed.
 */
package com.cn.pelveno.customer;

import android.view.View;

/**
 * "是否立即下单" declined on a driver's details: closes the dialog.
 */
class CancelConfirmListener implements View.OnClickListener {
	final DriverdetailsActivity activity;

	CancelConfirmListener(DriverdetailsActivity driverdetailsActivity) {
		activity = driverdetailsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
	}
}
