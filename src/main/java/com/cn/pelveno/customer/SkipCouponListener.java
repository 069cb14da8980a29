/*
 * Clears useCoupon on the Dj_Driver_Activity and dismisses the stored dialog. couponId and
 * couponIndex are left as they were.
 */
package com.cn.pelveno.customer;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * "您有未使用的代驾券，是否要使用？" 否 (Dj_Driver_Activity): orders without a coupon.
 */
class SkipCouponListener implements DialogInterface.OnClickListener {
	final Dj_Driver_Activity activity;
	private final AlertDialog dialog;

	SkipCouponListener(Dj_Driver_Activity dj_Driver_Activity, AlertDialog dialog) {
		activity = dj_Driver_Activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		activity.useCoupon = false;
		dialog.dismiss();
	}
}
