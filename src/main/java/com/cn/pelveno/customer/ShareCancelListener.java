/*
 * Holds the dialog given at construction and dismisses that dialog on every click, whichever
 * screen built it.
 */
package com.cn.pelveno.customer;

import android.app.Dialog;
import android.view.View;

/**
 * 分享对话框取消按钮监听类: closes the share dialog of the owner (Set_activity,
 * Invitation_code_Activity).
 */
class ShareCancelListener implements View.OnClickListener {
	private final Dialog dialog;

	ShareCancelListener(Object owner, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
