/*
 * Works on a worker thread. The balance is fetched and saved to customerPrefs and InfoSingleton,
 * then the UI text is set on the main thread from the saved preference.
 */
package com.cn.pelveno.customer;

import com.alvilix.api.ServerApi;
import com.cn.pelveno.until.InfoSingleton;

/**
 * 用户信息线程: refreshes the logged-in customer's balance into custinfo/banlan and InfoSingleton,
 * then shows it in the side menu.
 */
class UserInfoThread extends Thread {
	final TheMain_Activity activity;

	UserInfoThread(TheMain_Activity theMain_Activity) {
		activity = theMain_Activity;
	}

	@Override
	public void run() {
		// Nothing is fetched for a logged-out customer.
		if (!activity.customerPrefs.getBoolean("islogin", false)) {
			return;
		}
		String balance = ServerApi.getInstance().queryBalance(activity.customerPrefs.getString("phone", ""));
		// "HASNONET" means the balance could not be fetched; what is stored stays.
		if (balance.equals("HASNONET")) {
			return;
		}
		// An unknown customer has the balance "-1", shown as 0.
		if (balance.equals("-1")) {
			balance = "0";
		}
		activity.prefsEditor = activity.customerPrefs.edit();
		activity.prefsEditor.putString("banlan", balance);
		// commit() writes synchronously, so the UI runnable below reads the new value.
		activity.prefsEditor.commit();
		InfoSingleton.getInfoData().setBalance(balance);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.moneyText.setText("余额:" + activity.customerPrefs.getString("banlan", "") + "元");
			}
		});
	}
}
