/*
 * Runs the SMS code request off the main thread and passes the server's reply to the login
 * screen's codeHandler as the obj of one Message.
 */
package com.cn.pelveno.customer;

import android.os.Message;

import com.alvilix.api.ServerApi;

/**
 * 获取验证码线程: asks the server to send an SMS code to phone. codeHandler gets the reply, null
 * when the server could not be reached.
 */
class GetCodeThread extends Thread {
	final Login_activity activity;

	GetCodeThread(Login_activity login_activity) {
		activity = login_activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.obj = ServerApi.getInstance().sendSms(activity.phone);
		activity.codeHandler.sendMessage(msg);
	}
}
