/*
 * Checks connectivity off the main thread, then on the main thread chooses between
 * showContentViews and showNetworkDialog.
 */
package com.cn.pelveno.customer;

import android.os.AsyncTask;

import com.alvilix.api.AppUtils;

/**
 * 网络检测异步任务
 */
class NetworkCheckTask extends AsyncTask<Void, Void, Boolean> {
	final MainActivity activity;

	NetworkCheckTask(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// The activity serves as the context for the check.
		return AppUtils.isNetworkAvailable(activity);
	}

	/**
	 * A usable network moves the welcome screen to its draggable state; otherwise the user is
	 * asked to open the network settings.
	 */
	@Override
	protected void onPostExecute(Boolean available) {
		if (available) {
			activity.showContentViews();
		} else {
			activity.showNetworkDialog();
		}
	}
}
