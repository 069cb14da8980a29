/*
 * Captures the session city at construction and loads that city's charge rules in the background.
 * It picks the rule in force through AppUtils.getActiveFeeRule, then writes the fare for
 * activity.distance into totalPrice and estimateText.
 */
package com.cn.pelveno.customer;

import android.os.AsyncTask;
import android.view.View;

import com.alvilix.api.ServerApi;
import com.cn.pelveno.until.InfoSingleton;
import com.peldetix.app.util.AppUtils;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * 代驾费用预估 (Dj_Driver_Activity): with the driving distance of the route, estimates the fare by
 * the city's fee rule for the time of day: the start fee up to include_km, then fee_unit for every
 * started per_x_km. Whole kilometres count (17300 m is 17 km).
 */
class FeeEstimateTask extends AsyncTask<Void, Void, JSONArray> {
	final Dj_Driver_Activity activity;
	private final String city;

	FeeEstimateTask(Dj_Driver_Activity dj_Driver_Activity) {
		activity = dj_Driver_Activity;
		// A null city is sent as an empty string.
		city = InfoSingleton.getInfoData().getCity() == null ? "" : InfoSingleton.getInfoData().getCity();
	}

	@Override
	protected JSONArray doInBackground(Void... params) {
		return ServerApi.getInstance().queryCityCharge(city);
	}

	@Override
	protected void onPostExecute(JSONArray rules) {
		if (!activity.isAdded()) {
			return;
		}
		// 当前时段的收费规则, as Client_Map finds it
		HashMap<String, String> rule = rules == null ? null : AppUtils.getInstance().getActiveFeeRule(rules.toString());
		if (rule != null) {
			double startFee = Double.valueOf(rule.get("start_fee"));
			double includeKm = Double.valueOf(rule.get("include_km"));
			double perKm = Double.valueOf(rule.get("per_x_km"));
			double feeUnit = Double.valueOf(rule.get("fee_unit"));
			int km = activity.distance / 1000;
			// Below include_km only the start fee applies. At exactly include_km the else branch
			// adds ceil(0) times fee_unit, which is zero.
			if (km < includeKm) {
				activity.totalPrice = startFee;
			} else {
				// Example: start_fee 39, include_km 10, per_x_km 5, fee_unit 20 and a distance of
				// 17300 m give km 17. The fare is 39 + ceil(7 / 5) × 20 = 39 + 40 = 79.
				activity.totalPrice = startFee + Math.ceil((km - includeKm) / perKm) * feeUnit;
			}
			// The display cuts the fare to whole yuan, while totalPrice keeps any fraction.
			activity.estimateText.setText((int) activity.totalPrice + "元");
			activity.estimateText.setVisibility(View.VISIBLE);
		} else {
			// With no rules, or no rule for the current time, the estimate is hidden and
			// totalPrice keeps its previous value.
			activity.estimateText.setText("0元");
			activity.estimateText.setVisibility(View.GONE);
		}
	}
}
