/*
 * Fetches one page of a driver's reviews and adds it to the details page's list. The driver id and
 * page number are copied when the task is built, and the request runs in the background.
 * onPostExecute clears the loading flag and the footer spinner, then either appends the page or
 * rolls the page counter back, and sets the footer from how many reviews came back.
 */
package com.cn.pelveno.customer;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.alvilix.api.ServerApi;

import org.json.JSONArray;

/**
 * 司机评论 (DriverdetailsActivity): loads review page "page" (5 a page) and appends it to the list.
 * A short page is the last one: the footer then says so, or goes away when only one page exists.
 */
class DriverDetailsTask extends AsyncTask<Void, Void, JSONArray> {
	final DriverdetailsActivity activity;
	private final String driverId;
	private final int page;

	DriverDetailsTask(DriverdetailsActivity driverdetailsActivity) {
		activity = driverdetailsActivity;
		driverId = activity.driverId;
		// The page is captured here, so changes to activity.page after construction do not affect
		// this request.
		page = activity.page;
	}

	@Override
	protected JSONArray doInBackground(Void... params) {
		return ServerApi.getInstance().queryAssess(driverId, page);
	}

	@Override
	protected void onPostExecute(JSONArray reviews) {
		if (!activity.isAdded()) {
			return;
		}
		// loading is reset before the null check, so a failed request can be retried by the next
		// tap.
		activity.loading = false;
		activity.footProgress.clearAnimation();
		activity.footProgress.setVisibility(View.INVISIBLE);
		if (reviews == null) {
			// The same page is asked for again on the next tap.
			if (activity.page > 0) {
				activity.page--;
			}
			activity.moreText.setText("点击加载更多");
			activity.moreText.setVisibility(View.VISIBLE);
			Toast.makeText(activity.getActivity(), "网络异常,获取评论失败", Toast.LENGTH_SHORT).show();
			return;
		}
		for (int i = 0; i < reviews.length(); i++) {
			activity.evaluations.add(reviews.optJSONObject(i));
		}
		activity.evaluationAdapter.notifyDataSetChanged();
		// Fewer than 5 reviews marks the end. For example, page 2 returning 3 reviews shows
		// 没有更多数据, while page 0 returning 3 hides the footer, since everything fits on one page.
		if (reviews.length() < 5) {
			activity.noMore = true;
			if (activity.page > 0) {
				activity.moreText.setText("没有更多数据");
				activity.moreText.setVisibility(View.VISIBLE);
			} else {
				activity.moreText.setVisibility(View.GONE);
			}
		} else {
			activity.moreText.setText("点击加载更多");
			activity.moreText.setVisibility(View.VISIBLE);
		}
	}
}
