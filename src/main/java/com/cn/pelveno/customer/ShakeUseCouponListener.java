/*
 * Stores the session's whole coupon list in chosenCoupons, which ShakeOrderThread reads when it is
 * built, and closes couponDialog. The order itself sends only the first entry's id.
 */
package com.cn.pelveno.customer;

import android.view.View;

import com.cn.pelveno.until.InfoSingleton;

/**
 * "您有可使用的优惠券是否使用?" confirmed (YaoYiYaoActivity): the shake order takes the session's
 * coupons (kept in chosenCoupons).
 */
class ShakeUseCouponListener implements View.OnClickListener {
	final YaoYiYaoActivity activity;

	ShakeUseCouponListener(YaoYiYaoActivity yaoYiYaoActivity) {
		activity = yaoYiYaoActivity;
	}

	@Override
	public void onClick(View v) {
		activity.chosenCoupons = InfoSingleton.getInfoData().getCouponList();
		activity.couponDialog.dismiss();
	}
}
