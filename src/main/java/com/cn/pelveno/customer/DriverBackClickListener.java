/*
 * Replaces the fragment in R.id.mainlayout with a newly built MapPageActivity under the tag "map",
 * so going back from the driver list always shows a fresh map page.
 */
package com.cn.pelveno.customer;

import android.view.View;

import com.peldetix.app.util.ActivityNavigator;

/**
 * 返回 (MoreDriverActivity): back to the map page.
 */
class DriverBackClickListener implements View.OnClickListener {
	final MoreDriverActivity activity;

	DriverBackClickListener(MoreDriverActivity moreDriverActivity) {
		activity = moreDriverActivity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.getInstance().replaceFragment(activity.getActivity(), new MapPageActivity(), null,
				R.id.mainlayout, "map");
	}
}
