/*
 * Keeps Login_activity's phone field in step with the phone input and ties the countdown to an
 * 11-digit number, sharing countdownTimer and countdown with the code handlers.
 */
package com.cn.pelveno.customer;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 登录界面手机号输入文本监听类 (Login_activity)
 */
class LoginPhoneTextWatcher implements TextWatcher {
	final Login_activity activity;

	LoginPhoneTextWatcher(Login_activity login_activity) {
		activity = login_activity;
	}

	/**
	 * Keeps phone in step with the input. Changing the number away from 11 digits stops a running
	 * countdown; with no countdown running the code button can be pressed again.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		activity.phone = activity.phoneEdit.getText().toString();
		// Edits that still leave 11 digits keep the countdown running, so the button stays
		// unclickable until it ends.
		if (activity.countdownTimer != null && activity.phone.length() != 11) {
			activity.countdownTimer.cancel();
			activity.countdownTimer = null;
			// Resetting to 120 readies a full countdown for the next code request.
			activity.countdown = 120;
			activity.getCodeButton.setText("获取验证码");
		}
		if (activity.countdownTimer == null) {
			activity.getCodeButton.setClickable(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
	}
}
