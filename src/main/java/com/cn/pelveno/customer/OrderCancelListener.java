/*
 * Dismisses the quick-order dialog without placing an order, leaving the chosen nearest driver as
 * it was.
 */
package com.cn.pelveno.customer;

import android.view.View;

/**
 * 快速预约对话框取消按钮监听类
 */
class OrderCancelListener implements View.OnClickListener {
	final TheMain_Activity activity;

	OrderCancelListener(TheMain_Activity theMain_Activity) {
		activity = theMain_Activity;
	}

	@Override
	public void onClick(View view) {
		activity.orderDialog.dismiss();
	}
}
