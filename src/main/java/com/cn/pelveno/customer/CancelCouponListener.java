/*
 * Sets chosenCoupons to null, so any coupons picked earlier are dropped, and then dismisses the
 * couponDialog.
 */
package com.cn.pelveno.customer;

import android.view.View;

/**
 * "您有可使用的优惠券是否使用?" declined (YaoYiYaoActivity): the shake order takes no coupon.
 */
class CancelCouponListener implements View.OnClickListener {
	final YaoYiYaoActivity activity;

	CancelCouponListener(YaoYiYaoActivity yaoYiYaoActivity) {
		activity = yaoYiYaoActivity;
	}

	@Override
	public void onClick(View v) {
		activity.chosenCoupons = null;
		activity.couponDialog.dismiss();
	}
}
