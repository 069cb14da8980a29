/*
 * Takes phone, code, city and the application context on the creating thread, sends the check in
 * the background and handles the reply on the main thread. The progress dialog is expected to be
 * showing already and is closed here.
 */
package com.cn.pelveno.customer;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alvilix.api.ServerApi;
import com.cn.pelveno.until.InfoSingleton;

/**
 * 登录: checks the SMS code of the typed phone, with the city of the last location fix. A good
 * code marks the page logged in and taps the login button again, which stores the login and goes
 * back to the map.
 */
class LoginTask extends AsyncTask<Void, Void, String> {
	final LoginActivity activity;
	private final Context context;
	private final String phone;
	private final String code;
	private final String city;

	LoginTask(LoginActivity loginActivity) {
		activity = loginActivity;
		// The application context lets the background call run without holding the fragment's own
		// context.
		context = activity.getActivity().getApplicationContext();
		phone = activity.phone;
		code = activity.code;
		// A null city is sent as an empty string.
		city = InfoSingleton.getInfoData().getCity() == null ? "" : InfoSingleton.getInfoData().getCity();
	}

	@Override
	protected String doInBackground(Void... params) {
		return ServerApi.getInstance().verifyPhone(phone, code, city, context);
	}

	@Override
	protected void onPostExecute(String result) {
		// The dialog is dismissed before the isAdded check, so it also closes when the page has
		// gone.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (!activity.isAdded()) {
			return;
		}
		if (result == null) {
			Toast.makeText(activity.getActivity(), "网络异常，验证失败，请重试", Toast.LENGTH_SHORT).show();
		} else if (result.equals("1") || result.equals("2")) {
			activity.loggedIn = true;
			// Setting loggedIn before performClick lets the login button's handler see the page as
			// logged in.
			activity.getView().findViewById(R.id.loginButton).performClick();
		} else if (result.equals("0")) {
			Toast.makeText(activity.getActivity(), "请检查您的验证码是否正确", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), "验证码已过期，请重新获取!", Toast.LENGTH_SHORT).show();
		}
	}
}
