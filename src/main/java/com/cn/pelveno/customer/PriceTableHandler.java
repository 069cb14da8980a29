/*
 * Runs on the main looper after Pricetable_activity has loaded priceArray; it clears the loading
 * state and fills the price page. Every rule whose window contains the current time sets the start
 * price, so with overlapping windows the last match wins. Rules after the third take part only in
 * that check. A JSON error stops the loop, and rows already filled stay as they are.
 */
package com.cn.pelveno.customer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.alvilix.api.AppUtils;
import com.cn.pelveno.until.InfoSingleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 价目表显示处理类: shows the start price of the rule in force now and the first three time
 * blocks (time window and start price); the first block also shows the rest of its rule.
 */
class PriceTableHandler extends Handler {
	final Pricetable_activity activity;

	PriceTableHandler(Pricetable_activity pricetable_activity) {
		super(Looper.getMainLooper());
		activity = pricetable_activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog closes and isRefreshing clears on both outcomes, so a failed load can be
		// tried again.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		activity.isRefreshing = false;
		// A null priceArray is the failed-load case, and the no-network layout shows instead.
		if (activity.priceArray == null) {
			activity.noNetLayout.setVisibility(View.VISIBLE);
			activity.noNetText.setText("网络异常");
			return;
		}
		activity.noNetLayout.setVisibility(View.GONE);
		// isLoaded is set only after a successful reply.
		activity.isLoaded = true;
		String city = InfoSingleton.getInfoData().getCity();
		activity.cityNameText.setText(city == null ? "" : city);
		try {
			for (int i = 0; i < activity.priceArray.length(); i++) {
				// priceObject is left holding the last rule read.
				activity.priceObject = activity.priceArray.getJSONObject(i);
				// 当前时段的起步价
				if (AppUtils.isTimeInRange(activity.priceObject.getString("start_time"),
						activity.priceObject.getString("end_time"))) {
					activity.startMoneyText.setText(activity.priceObject.getString("start_fee"));
				}
				// start_time "07:00" and end_time "22:00" give "07:00-22:00".
				String time = activity.priceObject.getString("start_time") + "-"
						+ activity.priceObject.getString("end_time");
				if (i == 0) {
					activity.twoTimeText.setText(time);
					activity.twoMoneyText.setText(activity.priceObject.getString("start_fee"));
					showRuleDetails(activity.priceObject);
				} else if (i == 1) {
					activity.threeTimeText.setText(time);
					activity.threeMoneyText.setText(activity.priceObject.getString("start_fee"));
				} else if (i == 2) {
					activity.fourTimeText.setText(time);
					activity.fourMoneyText.setText(activity.priceObject.getString("start_fee"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * g: 公里, m: 每, c: 超, t: 时间. Included km, per how many km and the fee for them, per how many
	 * minutes of waiting and the fee for them.
	 */
	private void showRuleDetails(JSONObject rule) throws JSONException {
		// Each key is required; a missing one throws and ends the table loop in handleMessage.
		activity.twoGsText.setText(rule.getString("include_km"));
		activity.twoMgMoneyText.setText(rule.getString("per_x_km"));
		activity.twoCgMoneyText.setText(rule.getString("fee_unit"));
		activity.twoTsText.setText(rule.getString("per_x_min"));
		activity.twoMtMoneyText.setText(rule.getString("per_x_min"));
		activity.twoCtMoneyText.setText(rule.getString("wait_fee_unit"));
	}
}
