/*
 * Shares phone, countdownSeconds, countdownTimer and codeSending with LoginCountdownHandler, and
 * runs after every edit of the phone input.
 */
package com.cn.pelveno.customer;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 登录界面手机号输入监听 (LoginActivity): keeps the typed phone in the page. Any length other than
 * 11 resets the code button, the 120 s countdown and the sending flag.
 */
class LoginPhoneWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginPhoneWatcher(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.phone = activity.phoneEdit.getText().toString();
		// Typing the 11th digit leaves a running countdown alone; deleting one digit from it stops
		// the timer and clears codeSending.
		if (activity.phone.length() != 11) {
			// The label is rewritten only when a countdown has moved off its resting value of 120.
			if (activity.countdownSeconds != 120) {
				activity.getCodeButton.setText("获取验证码");
				activity.countdownSeconds = 120;
			}
			if (activity.countdownTimer != null) {
				activity.countdownTimer.cancel();
				activity.countdownTimer = null;
			}
			activity.codeSending = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
