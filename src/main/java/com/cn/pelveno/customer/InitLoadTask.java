/*
 * Reads the phone once in the constructor, makes both server calls in doInBackground and leaves
 * all view and session updates to onPostExecute on the main thread. The balance string is the only
 * value returned between them; coupons travel through a field.
 */
package com.cn.pelveno.customer;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.alvilix.api.ServerApi;
import com.cn.pelveno.service.UpCustomerPiontService;
import com.cn.pelveno.until.InfoSaveDataUtil;
import com.cn.pelveno.until.InfoSingleton;
import com.peldetix.app.util.JsonUtils;

import java.util.ArrayList;

/**
 * 登录用户的菜单数据: loads the balance and the usable coupons of the logged-in phone, shows the
 * phone and balance in the sliding menu (the VIP icon when the balance is not "0", as the home
 * page does), keeps phone and coupons in the session for the order screens (coupon state "0" =
 * coupons usable, "1" = VIP) and starts the point upload service that logout stops.
 */
class InitLoadTask extends AsyncTask<Void, Void, String> {
	final MapPageActivity activity;
	private final String phone;
	/**
	 * Stays empty unless the balance is 0 and the coupon reply parses to a list.
	 */
	private ArrayList coupons = new ArrayList();

	InitLoadTask(MapPageActivity mapPageActivity) {
		activity = mapPageActivity;
		phone = activity.loginPreferences.getString("phone", "");
	}

	@Override
	protected String doInBackground(Void... params) {
		String balance = ServerApi.getInstance().queryBalance(phone);
		// An unknown customer has the balance "-1", shown as 0.
		if (balance.equals("-1")) {
			balance = "0";
		}
		// A NO_NET or positive balance skips the coupon call, so coupons stay empty. For example,
		// a balance of 25 loads no coupons and later marks the customer VIP.
		if (balance.equals("0")) {
			String body = ServerApi.getInstance().sendMoney(phone, "0");
			// "0" = no coupon; "HASNONET" leaves the list empty.
			ArrayList list = JsonUtils.getInstance().parseObjectList(body);
			if (list != null) {
				coupons = list;
			}
		}
		return balance;
	}

	@Override
	protected void onPostExecute(String balance) {
		// The fragment may have been removed while the calls ran; in that case nothing is shown,
		// stored or started.
		if (!activity.isAdded()) {
			return;
		}
		// For example, 0 or NO_NET gives false and coupon state 0, while 12.5 gives true and state
		// 1.
		boolean isVip = !balance.equals("0") && !balance.equals(ServerApi.NO_NET);
		activity.phoneText.setText(phone);
		activity.phoneText.setVisibility(View.VISIBLE);
		if (balance.equals(ServerApi.NO_NET)) {
			activity.moneyText.setText("余额:获取失败");
		} else {
			activity.moneyText.setText("余额:" + balance + "元");
		}
		activity.moneyText.setVisibility(View.VISIBLE);
		activity.loginButton.setVisibility(View.GONE);
		activity.vipIconImage.setVisibility(isVip ? View.VISIBLE : View.INVISIBLE);

		InfoSaveDataUtil session = InfoSingleton.getInfoData();
		session.setPhone(phone);
		session.setCouponList(coupons);
		session.setCouponState(isVip ? "1" : "0");

		activity.getActivity().startService(new Intent(activity.getActivity(), UpCustomerPiontService.class));
	}
}
