/*
 * Turns the order confirmation on a driver's details page into a server order. onClick closes the
 * confirm dialog, shows a blocking progress dialog and starts OrderTask. OrderTask reads the
 * phone, driver and coupon together with the session's city, address and coordinates, and calls
 * insertOrder off the main thread. Its onPostExecute then picks the next page from the reply code.
 */
package com.cn.pelveno.customer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.alvilix.api.ServerApi;
import com.cn.pelveno.until.InfoSaveDataUtil;
import com.cn.pelveno.until.InfoSingleton;
import com.peldetix.app.util.ActivityNavigator;

/**
 * "是否立即下单" confirmed on a driver's details: orders this driver at the last location fix, with
 * the chosen coupon. A placed order opens InsertOrderActivity; a refused coupon goes back to the
 * map page.
 */
class DetailsConfirmOrderListener implements View.OnClickListener {
	final DriverdetailsActivity activity;

	DetailsConfirmOrderListener(DriverdetailsActivity driverdetailsActivity) {
		activity = driverdetailsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
		activity.progressDialog = ProgressDialog.show(activity.getActivity(), "请稍等", "正在为您下单");
		new OrderTask().execute();
	}

	private class OrderTask extends AsyncTask<Void, Void, String> {
		private final Context context = activity.getActivity().getApplicationContext();
		private final String phone = activity.prefs.getString("phone", "");
		private final String driverId = activity.driverId;
		/**
		 * Without a chosen coupon the id sent is "0". All four fields are read when the task is
		 * built on the main thread, so a coupon changed after the tap does not reach this order.
		 */
		private final String couponId = activity.couponId == null ? "0" : activity.couponId;

		@Override
		protected String doInBackground(Void... params) {
			InfoSaveDataUtil session = InfoSingleton.getInfoData();
			return ServerApi.getInstance().insertOrder(phone, session.getCity(), session.getAddress(), driverId,
					session.getLatitude(), session.getLongitude(), couponId, context);
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is closed before the isAdded check, so it does not stay on screen when
			// the page has gone away meanwhile.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			if (!activity.isAdded()) {
				return;
			}
			// Only "1" (placed) and "-5" (coupon refused) change the page. Any other reply shows
			// the generic failure toast and leaves the details page open.
			if (result.equals("1")) {
				ActivityNavigator.getInstance().replaceFragment(activity.getActivity(), new InsertOrderActivity(), null,
						R.id.mainlayout, "insert");
			} else if (result.equals("-5")) {
				Toast.makeText(activity.getActivity(), "下单失败,代金券异常", Toast.LENGTH_SHORT).show();
				ActivityNavigator.getInstance().replaceFragment(activity.getActivity(), new MapPageActivity(), null,
						R.id.mainlayout, "map");
			} else {
				Toast.makeText(activity.getActivity(), "下单失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
