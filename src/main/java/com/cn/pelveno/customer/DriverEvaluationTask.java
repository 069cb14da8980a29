/*
 * Checks whether the shown driver can take an order. The account is captured at construction and
 * getDriverStatus runs in the background. Only a free status sets canOrder and enables and
 * restyles the order button; every other outcome leaves the button as it was.
 */
package com.cn.pelveno.customer;

import android.os.AsyncTask;
import android.widget.Toast;

import com.alvilix.api.ServerApi;

/**
 * 司机状态 (DriverdetailsActivity): asks whether the driver is free. The reply is a quoted "1" or
 * "0"; a free driver enables the order button.
 */
class DriverEvaluationTask extends AsyncTask<Void, Void, String> {
	final DriverdetailsActivity activity;
	private final String driverAccount;

	DriverEvaluationTask(DriverdetailsActivity driverdetailsActivity) {
		activity = driverdetailsActivity;
		driverAccount = activity.driverAccount;
	}

	@Override
	protected String doInBackground(Void... params) {
		return ServerApi.getInstance().getDriverStatus(driverAccount);
	}

	@Override
	protected void onPostExecute(String result) {
		if (!activity.isAdded()) {
			return;
		}
		// The NO_NET reply and any reply too short to hold a quoted value show the status error.
		// Otherwise the first and last characters are dropped: a three-character reply of 1 in
		// quotes becomes 1.
		if (result.equals(ServerApi.NO_NET) || result.length() <= 1) {
			Toast.makeText(activity.getActivity(), "获取司机状态异常", Toast.LENGTH_SHORT).show();
		} else if (result.substring(1, result.length() - 1).equals("1")) {
			// 下单可用
			activity.canOrder = true;
			activity.orderButton.setEnabled(true);
			activity.orderButton.setBackgroundResource(R.drawable.orderlogin_box02_normal);
		} else {
			Toast.makeText(activity.getActivity(), "抱歉，该司机正在服务中", Toast.LENGTH_SHORT).show();
		}
	}
}
