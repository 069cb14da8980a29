/*
 * Runs off the main thread, reads the code input, calls verifyPhone and hands the result to
 * loginHandler in msg.obj. All UI work happens in that handler.
 */
package com.cn.pelveno.customer;

import android.os.Message;

import com.alvilix.api.ServerApi;
import com.cn.pelveno.until.InfoSingleton;

/**
 * 登录线程: checks the SMS code for phone with the server. loginHandler gets the reply, null when
 * the server could not be reached.
 */
class LoginThread extends Thread {
	final Login_activity activity;

	LoginThread(Login_activity login_activity) {
		activity = login_activity;
	}

	@Override
	public void run() {
		// The typed code is stored back on the activity as well as sent.
		activity.code = activity.codeEdit.getText().toString();
		Message msg = new Message();
		msg.obj = ServerApi.getInstance().verifyPhone(activity.phone, activity.code,
				InfoSingleton.getInfoData().getCity(), activity);
		activity.loginHandler.sendMessage(msg);
	}
}
