/*
 * Attached to the no-network dialog's positive button. Unlike the negative button, it leaves the
 * activity open so the check can run again later.
 */
package com.cn.pelveno.customer;

import android.content.DialogInterface;

/**
 * 无网络对话框"是"按钮监听类
 */
class NetworkOpenListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	NetworkOpenListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	/**
	 * Opens the system network settings and closes the dialog. onRestart checks the network again
	 * when the user comes back.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// This is the peldetix AppUtils, not the alvilix one used elsewhere in this package.
		com.peldetix.app.util.AppUtils.getInstance().openWirelessSettings(activity);
		dialog.dismiss();
	}
}
