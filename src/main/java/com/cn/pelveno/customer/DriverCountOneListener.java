/*
 * Sets how many drivers the customer orders at once. A tap stores the count on Dj_Driver_Activity,
 * writes it into driverCountText and closes the picker, unless the known free-driver list is too
 * short.
 */
package com.cn.pelveno.customer;

import android.view.View;
import android.widget.Toast;

import com.cn.pelveno.view.CustomDialog;

/**
 * 代叫司机数量: 1名. Refused with a toast when fewer free drivers are known to be nearby. The 2-4
 * listeners are this one with their own count.
 */
class DriverCountOneListener implements View.OnClickListener {
	final Dj_Driver_Activity activity;
	private final CustomDialog dialog;
	private final int count;

	DriverCountOneListener(Dj_Driver_Activity dj_Driver_Activity, CustomDialog dialog) {
		this(dj_Driver_Activity, dialog, 1);
	}

	DriverCountOneListener(Dj_Driver_Activity dj_Driver_Activity, CustomDialog dialog, int count) {
		activity = dj_Driver_Activity;
		this.dialog = dialog;
		this.count = count;
	}

	@Override
	public void onClick(View v) {
		// A null driverList accepts any count. For example, with 2 drivers listed a count of 3 is
		// refused and the dialog stays open.
		if (activity.driverList != null && count > activity.driverList.size()) {
			Toast.makeText(activity.getActivity(), "抱歉，您当前附近只有" + activity.driverList.size() + "位空闲司机！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		activity.driverCount = count;
		activity.driverCountText.setText(activity.driverCount + "名");
		dialog.dismiss();
	}
}
