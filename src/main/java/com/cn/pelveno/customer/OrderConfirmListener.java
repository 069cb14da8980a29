/*
 * Dismisses the dialog and sends the order from a new thread, with nearestDriver and the session's
 * address and token. It then returns to the UI thread to act on the result.
 */
package com.cn.pelveno.customer;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cn.pelveno.until.InfoSingleton;

/**
 * 快速预约对话框确定按钮监听类: orders the nearest idle driver. A placed order opens the
 * finding-driver screen in place of the home screen.
 */
class OrderConfirmListener implements View.OnClickListener {
	final TheMain_Activity activity;

	OrderConfirmListener(TheMain_Activity theMain_Activity) {
		activity = theMain_Activity;
	}

	@Override
	public void onClick(View view) {
		activity.orderDialog.dismiss();
		// 下单操作
		new Thread() {
			@Override
			public void run() {
				// nearestDriver is whatever MapLoadThread last chose, and it is null when no idle
				// driver was found.
				final String result = activity.serverApi.insertOrder(activity.nearestDriver,
						InfoSingleton.getInfoData().getAddress(), InfoSingleton.getInfoData().getToken(),
						activity);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Any non-null reply counts as placed; finish() takes the home screen out
						// of the back stack.
						if (result != null) {
							activity.startActivity(new Intent(activity, WatintDriver_activity.class));
							activity.finish();
						} else {
							Toast.makeText(activity, "下单失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}
}
