/*
 * Opens a newly built DriverdetailsActivity in R.id.mainlayout under the tag "details", passing
 * the tapped driver in the bundle.
 */
package com.cn.pelveno.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.peldetix.app.util.ActivityNavigator;

/**
 * 附近司机列表 (MoreDriverActivity): a tapped driver opens DriverdetailsActivity with that driver's
 * JSON as "driverinfo".
 */
class DriverItemClickListener implements AdapterView.OnItemClickListener {
	final MoreDriverActivity activity;

	DriverItemClickListener(MoreDriverActivity moreDriverActivity) {
		activity = moreDriverActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DriverdetailsActivity details = new DriverdetailsActivity();
		Bundle bundle = new Bundle();
		// position indexes driverInfos directly, so the list adapter must show driverInfos in the
		// same order. The details page gets the driver as a JSON string, not the object.
		bundle.putString("driverinfo", activity.driverInfos.get(position).toString());
		ActivityNavigator.getInstance().replaceFragment(activity.getActivity(), details, bundle, R.id.mainlayout,
				"details");
	}
}
