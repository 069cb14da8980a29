/*
 * Runs on the main looper after HosOrderThread has set orderJson. It dismisses the loading dialog,
 * then either fills the order card and returns early or shows the empty image and text when there
 * is no order or a field is missing.
 */
package com.cn.pelveno.customer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;

/**
 * 最近历史订单显示处理类: shows the order HosOrderThread loaded, or the empty state.
 */
class HosOrderHandler extends Handler {
	final HosOrder_activity activity;

	HosOrderHandler(HosOrder_activity hosOrder_activity) {
		super(Looper.getMainLooper());
		activity = hosOrder_activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (activity.orderJson != null) {
			try {
				activity.orderNumText.setText(activity.orderJson.getString("order_num"));
				activity.moneyText.setText(activity.orderJson.getString("report_totalcost"));
				activity.distanceText.setText(activity.orderJson.getString("report_licheng"));
				// For example, a name starting with 王 and account 8001 shows 王师傅8001; an empty
				// name shows 师傅8001.
				activity.driverText.setText((activity.orderJson.getString("driver_name").isEmpty() ? ""
						: activity.orderJson.getString("driver_name").substring(0, 1)) + "师傅"
						+ activity.orderJson.getString("driver_account"));
				activity.hosLayout.setVisibility(View.VISIBLE);
				activity.hosImage.setVisibility(View.GONE);
				activity.hosText.setVisibility(View.GONE);
				// The return skips the empty-state block below, while a JSONException falls
				// through to it.
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		activity.hosLayout.setVisibility(View.GONE);
		activity.hosImage.setVisibility(View.VISIBLE);
		activity.hosText.setVisibility(View.VISIBLE);
		// what 1: the server could not be reached
		if (msg.what == 1) {
			Toast.makeText(activity, "抱歉,网络异常", Toast.LENGTH_SHORT).show();
		}
	}
}
