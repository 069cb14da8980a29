/*
 * Attached to the no-network dialog's negative button; it closes the dialog, then the welcome
 * activity.
 */
package com.cn.pelveno.customer;

import android.content.DialogInterface;

/**
 * 无网络对话框"否"按钮监听类
 */
class NetworkCancelListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	NetworkCancelListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	/**
	 * Without a network the welcome screen cannot go on, so it closes.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
