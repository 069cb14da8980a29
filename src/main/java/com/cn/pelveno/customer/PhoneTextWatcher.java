/*
 * Watches Client_Login's phone field after each edit. Any length other than 11 resets the
 * verification-code controls and stops a running countdown. An 11-character number triggers a
 * server check of whether the number is already registered, with Client_Login passed as the
 * listener.
 */
package com.cn.pelveno.customer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cn.pelveno.request.RequestApi;

/**
 * 登录界面手机号输入文本监听类
 */
class PhoneTextWatcher implements TextWatcher {
    final Client_Login login;

    PhoneTextWatcher(Client_Login client_Login) {
        login = client_Login;
    }

    @Override
    public void afterTextChanged(Editable s) {
        login.phoneNumber = login.phoneInput.getText().toString();
        if (login.phoneNumber == null || login.phoneNumber.length() != 11) {
            // 120 is the idle countdown value, so the button, code field and label are reset only
            // once a countdown has moved it away from 120.
            if (login.countdownSeconds != 120) {
                login.getCodeButton.setVisibility(View.VISIBLE);
                login.codeInput.setVisibility(View.VISIBLE);
                login.getCodeButton.setText("获取验证码");
                login.countdownSeconds = 120;
            }
            // The timer is cancelled, nulled and isCounting is cleared, so no countdown stays
            // marked as running.
            if (login.countdownTimer != null) {
                login.countdownTimer.cancel();
                login.countdownTimer = null;
                login.isCounting = false;
            }
        } else {
            //输入满11位手机号码时，去检测手机号码是否已经注册过
            RequestApi.oldUserInfo(login.requestQueue, "login",
                    login.getActivity(), login.phoneNumber,
                    login);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
