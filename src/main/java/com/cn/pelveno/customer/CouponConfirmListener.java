/*
 * Copies the picked entry of the shared coupon list into couponIndex, couponId and useCoupon on
 * Dj_Driver_Activity, where CallDriversTask later reads them, and shows the coupon's "money"
 * value.
 */
package com.cn.pelveno.customer;

import android.view.View;

import com.cn.pelveno.until.InfoSingleton;

import org.json.JSONObject;

/**
 * 代驾券选择确认 (Dj_Driver_Activity): uses the coupon picked in the list (selectedIndex) for the
 * order and shows its amount. Nothing happens while no coupon is picked.
 */
class CouponConfirmListener implements View.OnClickListener {
	final Dj_Driver_Activity activity;

	CouponConfirmListener(Dj_Driver_Activity dj_Driver_Activity) {
		activity = dj_Driver_Activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedIndex == -1) {
			return;
		}
		// selectedIndex must be a valid position in the InfoSingleton coupon list, which is read
		// fresh here rather than taken from the adapter.
		JSONObject coupon = (JSONObject) InfoSingleton.getInfoData().getCouponList().get(activity.selectedIndex);
		activity.couponIndex = activity.selectedIndex;
		activity.couponId = coupon.optString("id");
		activity.useCoupon = true;
		activity.moneyText.setText("代驾券抵扣" + coupon.optString("money") + "元");
	}
}
