/*
 * Finishes a login once the delay has passed. It saves the login flag and phone number, binds the
 * phone number as the push alias and sets the activity intent's action to "login". It then swaps a
 * new Client_Map fragment into the client container.
 */
package com.cn.pelveno.customer;

import com.igexin.sdk.PushManager;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.PreferencesHelper;

import java.util.TimerTask;

/**
 * 登录成功后延迟跳转到地图页面
 */
class LoginTimerTask extends TimerTask {
    final Client_Login login;

    LoginTimerTask(Client_Login client_Login) {
        login = client_Login;
    }

    /**
     * TimerTask.run executes on the Timer's own thread, not on the UI thread.
     */
    @Override
    public void run() {
        //保存已登录状态
        PreferencesHelper.getInstance().putBoolean(login.getActivity(), "info", "isLogin", true);
        //保存已登录的手机号
        PreferencesHelper.getInstance().putString(login.getActivity(), "info", "phone", login.phoneNumber);
        //绑定别名
        PushManager.getInstance().bindAlias(login.getActivity(), login.phoneNumber);
        login.getActivity().getIntent().setAction("login");
        Client_Map map = new Client_Map();
        ActivityNavigator.getInstance().replaceFragment(login.getActivity(), map, null, R.id.fl_client_container, "map");
    }
}
