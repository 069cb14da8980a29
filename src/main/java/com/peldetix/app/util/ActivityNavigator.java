/*
 * Moves between screens: starts an activity and closes the caller, starts a service, or swaps a
 * fragment into a container. Each method builds its Intent or transaction fresh, so the shared
 * instance keeps no state between calls.
 */
package com.peldetix.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class ActivityNavigator {

    private static ActivityNavigator instance;

    public ActivityNavigator() {
    }

    public static ActivityNavigator getInstance() {
        if (instance == null) {
            instance = new ActivityNavigator();
        }
        return instance;
    }

    // 结束当前的Activity并且跳转到指定的Activity
    public void startActivityAndFinish(Activity activity, Class cls,
                                       String action, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (action != null && !action.equals("")) {
            intent.setAction(action);
        }
        if (bundle != null) {
            // The bundle is nested under the "data" extra, so the started activity reads it with
            // getBundleExtra("data") rather than from top-level extras.
            intent.putExtra("data", bundle);
        }
        activity.startActivity(intent);
        // Finishing the caller removes it from the back stack, so Back from the new screen does
        // not return to it.
        activity.finish();
    }

    // 以指定的action启动Service
    public void startServiceWithAction(Context context, Class cls,
                                       String action) {
        Intent intent = new Intent(context, cls);
        if (action != null && !action.equals("")) {
            intent.setAction(action);
        }
        context.startService(intent);
    }

    // 替换Fragment
    public void replaceFragment(FragmentActivity activity, Fragment target,
                                Bundle bundle, int contentId, String tag) {
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        if (bundle != null) {
            target.setArguments(bundle);
        }
        fragmentTransaction.replace(contentId, target, tag);
        // Commits even after the activity has saved its state, accepting that this change can be
        // lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }


}
