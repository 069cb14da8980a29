/*
 * Records the tapped coupon's money and id on DriverdetailsActivity. DetailsConfirmOrderListener
 * later reads couponId from there for the order.
 */
package com.cn.pelveno.customer;

import android.view.View;
import android.widget.AdapterView;

import com.cn.pelveno.until.InfoSingleton;
import com.cn.pelveno.view.CustomDialog;

import org.json.JSONObject;

/**
 * 代驾券列表 (DriverdetailsActivity): picking a coupon makes it the one the order uses.
 */
class DetailsCouponItemListener implements AdapterView.OnItemClickListener {
	final DriverdetailsActivity activity;

	DetailsCouponItemListener(DriverdetailsActivity driverdetailsActivity, CustomDialog dialog) {
		activity = driverdetailsActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position indexes the session's coupon list directly, so the dialog must show
		// that list in the same order. optString gives an empty string for a missing key.
		JSONObject coupon = (JSONObject) InfoSingleton.getInfoData().getCouponList().get(position);
		activity.couponMoney = coupon.optString("money");
		activity.couponId = coupon.optString("id");
	}
}
