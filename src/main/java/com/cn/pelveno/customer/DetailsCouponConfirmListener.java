/*
 * Only closes the coupon dialog. The selection was already written to DriverdetailsActivity by the
 * item listener, so nothing is read or changed here.
 */
package com.cn.pelveno.customer;

import android.view.View;

import com.cn.pelveno.view.CustomDialog;

/**
 * 代驾券选择确认 (DriverdetailsActivity): closes the list. The coupon picked in it
 * (DetailsCouponItemListener) stays the one the order uses.
 */
class DetailsCouponConfirmListener implements View.OnClickListener {
	private final CustomDialog dialog;

	DetailsCouponConfirmListener(DriverdetailsActivity driverdetailsActivity, CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
