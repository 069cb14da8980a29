/*
 * Handles the confirm button of the customer-service dialog: a click places a call to the fixed
 * service number through AppUtils, using SetActivity's host activity, and then dismisses the
 * dialog.
 */
package com.cn.pelveno.customer;

import android.view.View;

import com.cn.pelveno.view.CustomDialog;
import com.alvilix.api.AppUtils;

/**
 * 客服电话单击事件监听类
 */
class CallServiceClickListener implements View.OnClickListener {
    final SetActivity activity;
    private final CustomDialog dialog;

    CallServiceClickListener(SetActivity setActivity, CustomDialog customDialog) {
        activity = setActivity;
        dialog = customDialog;
    }

    @Override
    public void onClick(View view) {
        AppUtils.callPhone(activity.getActivity(), "4000123456");
        dialog.dismiss();
    }
}
