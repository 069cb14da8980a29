package com.cn.pelveno.customer;

import android.view.View;

import com.cn.pelveno.view.CustomDialog;

/**
 * 代驾券选择确认 (DriverdetailsActivity): keeps the coupon picked in the list (couponMoney,
 * couponId) for the order and closes the list.
 */
class DetailsCouponConfirmListener implements View.OnClickListener {
	final DriverdetailsActivity activity;
	private final CustomDialog dialog;

	DetailsCouponConfirmListener(DriverdetailsActivity driverdetailsActivity, CustomDialog dialog) {
		activity = driverdetailsActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
