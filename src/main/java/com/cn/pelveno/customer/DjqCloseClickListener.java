/*
 * Closes the coupon dialog held by DjqActivity when its close button is clicked.
 */
package com.cn.pelveno.customer;

import android.view.View;

/**
 * 优惠券对话框单击关闭事件监听处理类
 */
class DjqCloseClickListener implements View.OnClickListener {
    final DjqActivity activity;

    DjqCloseClickListener(DjqActivity djqActivity) {
        activity = djqActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
