/*
 * Receives LoginThread's reply on the main looper and closes the loading dialog before branching
 * on the result string. On success it writes islogin and phone through prefsEditor, copies the
 * phone into the session and finishes with a slide transition.
 */
package com.cn.pelveno.customer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.cn.pelveno.until.InfoSingleton;

/**
 * 登录结果处理类: "1" (customer) or "2" (new customer) logs in, stores custinfo/islogin and phone
 * and goes back to the screen that asked for the login; "0" is a wrong code; anything else an
 * expired code.
 */
class LoginResultHandler extends Handler {
	final Login_activity activity;

	LoginResultHandler(Login_activity login_activity) {
		super(Looper.getMainLooper());
		activity = login_activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		String result = (String) msg.obj;
		// A null obj is how LoginThread reports a server that could not be reached.
		if (result == null) {
			Toast.makeText(activity, "网络异常，验证失败，请重试", Toast.LENGTH_SHORT).show();
		} else if (result.equals("1") || result.equals("2")) {
			activity.prefsEditor.putBoolean("islogin", true);
			activity.prefsEditor.putString("phone", activity.phone);
			// commit() writes synchronously, so the login is stored before finish() returns to the
			// calling screen.
			activity.prefsEditor.commit();
			InfoSingleton.getInfoData().setPhone(activity.phone);
			activity.finish();
			activity.overridePendingTransition(R.anim.anim_in_righttoleft, R.anim.anim_out_righttoleft);
		} else if (result.equals("0")) {
			Toast.makeText(activity, "请检查您的验证码是否正确", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "验证码已过期，请重新获取!", Toast.LENGTH_SHORT).show();
		}
	}
}
