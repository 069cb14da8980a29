/*
 * Closes the coupon dialog held by DjqActivity when its cancel button is clicked.
 */
package com.cn.pelveno.customer;

import android.view.View;

/**
 * 优惠券对话框单击取消事件监听处理类
 */
class DjqCancelClickListener implements View.OnClickListener {
    final DjqActivity activity;

    DjqCancelClickListener(DjqActivity djqActivity) {
        activity = djqActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
