/*
 * Reads the first coupon from the session list and copies its index, id and amount to the activity
 * before closing the dialog.
 */
package com.cn.pelveno.customer;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cn.pelveno.until.InfoSingleton;

import org.json.JSONObject;

/**
 * "您有未使用的代驾券，是否要使用？" 是 (Dj_Driver_Activity): uses the first coupon.
 */
class UseCouponListener implements DialogInterface.OnClickListener {
	final Dj_Driver_Activity activity;
	private final AlertDialog dialog;

	UseCouponListener(Dj_Driver_Activity dj_Driver_Activity, AlertDialog dialog) {
		activity = dj_Driver_Activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		// Index 0 matches the couponIndex set below. optString gives an empty string for a missing
		// key.
		JSONObject coupon = (JSONObject) InfoSingleton.getInfoData().getCouponList().get(0);
		activity.couponIndex = 0;
		activity.couponId = coupon.optString("id");
		activity.useCoupon = true;
		// For example, a money value of "20" shows 代驾券抵扣20元.
		activity.moneyText.setText("代驾券抵扣" + coupon.optString("money") + "元");
		dialog.dismiss();
	}
}
