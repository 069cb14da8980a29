/*
 * Keeps the Set_activity and the dialog so that one press can start the call from that activity's
 * context and then close the dialog.
 */
package com.cn.pelveno.customer;

import android.view.View;

import com.alvilix.api.AppUtils;
import com.cn.pelveno.view.CustomDialog;

/**
 * 客服电话确认按钮监听类 (Set_activity)
 */
class CallDialogConfirmListener implements View.OnClickListener {
	final Set_activity activity;
	private final CustomDialog dialog;

	CallDialogConfirmListener(Set_activity set_activity, CustomDialog customDialog) {
		activity = set_activity;
		dialog = customDialog;
	}

	/**
	 * Dials the customer service number, then closes the confirmation dialog.
	 */
	@Override
	public void onClick(View view) {
		AppUtils.callPhone(activity, "4000123456");
		dialog.dismiss();
	}
}
