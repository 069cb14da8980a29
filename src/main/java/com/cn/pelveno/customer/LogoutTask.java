/*
 * Logs the user out when the timer fires. It unbinds the push alias tied to the saved phone, wipes
 * the "info" preferences, stops the push service and shows the login fragment.
 */
package com.cn.pelveno.customer;

import com.igexin.sdk.PushManager;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.PreferencesHelper;

import java.util.TimerTask;

class LogoutTask extends TimerTask {
    final IndividualCenterActivity activity;

    LogoutTask(IndividualCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This must run before the preferences are cleared, because the alias is the phone read
        // from "info". After clearing, the "" default would be unbound instead.
        PushManager.getInstance().unBindAlias(this.activity.getActivity(), PreferencesHelper.getInstance()
                .getString(this.activity.getActivity(), "info", "phone", ""), false);
        PreferencesHelper.getInstance().clearPreferences(this.activity.getActivity(), "info");
        PushManager.getInstance().stopService(this.activity.getActivity());
        Client_Login login = new Client_Login();
        // The login fragment replaces whatever is in fl_client_container under the tag "login".
        ActivityNavigator.getInstance().replaceFragment(this.activity.getActivity(), login, null,
                R.id.fl_client_container, "login");
    }
}
