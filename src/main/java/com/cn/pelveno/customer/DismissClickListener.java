/*
 * Handles the cancel button of the call-service dialog: it dismisses the dialog it was built with,
 * and no call is placed.
 */
package com.cn.pelveno.customer;

import android.view.View;

import com.cn.pelveno.view.CustomDialog;

/**
 * 取消拨打电话单击事件监听类
 */
class DismissClickListener implements View.OnClickListener {
    final SetActivity activity;
    private final CustomDialog dialog;

    DismissClickListener(SetActivity setActivity, CustomDialog customDialog) {
        activity = setActivity;
        dialog = customDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
