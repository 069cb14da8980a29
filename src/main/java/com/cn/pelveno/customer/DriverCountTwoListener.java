package com.cn.pelveno.customer;

import android.view.View;
import android.widget.Toast;

import com.cn.pelveno.view.CustomDialog;

/**
 * 代叫司机数量: 2名. Refused with a toast when fewer free drivers are known to be nearby.
 */
class DriverCountTwoListener implements View.OnClickListener {
	final Dj_Driver_Activity activity;
	private final CustomDialog dialog;

	DriverCountTwoListener(Dj_Driver_Activity dj_Driver_Activity, CustomDialog dialog) {
		activity = dj_Driver_Activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (activity.driverList != null && 2 > activity.driverList.size()) {
			Toast.makeText(activity.getActivity(), "抱歉，您当前附近只有" + activity.driverList.size() + "位空闲司机！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		activity.driverCount = 2;
		activity.driverCountText.setText(activity.driverCount + "名");
		dialog.dismiss();
	}
}
