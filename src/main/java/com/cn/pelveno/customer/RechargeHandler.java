/*
 * Binds to the main looper, so any handling would run on the UI thread.
 */
package com.cn.pelveno.customer;

import android.os.Handler;
import android.os.Looper;

/**
 * 充值消息处理类 (Recharge_activity). Nothing sends it a message, so it handles none.
 */
class RechargeHandler extends Handler {
	RechargeHandler(Recharge_activity recharge_activity) {
		super(Looper.getMainLooper());
	}
}
