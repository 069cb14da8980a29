/*
 * Dismisses the dialog it was built with; the Set_activity argument is accepted but not kept.
 */
package com.cn.pelveno.customer;

import android.view.View;

import com.cn.pelveno.view.CustomDialog;

/**
 * 客服电话取消按钮监听类 (Set_activity)
 */
class CallDialogCancelListener implements View.OnClickListener {
	private final CustomDialog dialog;

	CallDialogCancelListener(Set_activity set_activity, CustomDialog customDialog) {
		dialog = customDialog;
	}

	/**
	 * Closes the call confirmation dialog without dialling.
	 */
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
