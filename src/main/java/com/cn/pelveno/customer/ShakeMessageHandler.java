/*
 * Reads the outcome that ShakeThread leaves in nearestDriver and lastStatus. The branch order
 * matters, because lastStatus is checked only once a driver was found.
 */
package com.cn.pelveno.customer;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 摇一摇结果处理类: a placed order opens the finding-driver screen; otherwise the hint says why
 * and the phone can be shaken again.
 */
class ShakeMessageHandler extends Handler {
	final Yiy_activity activity;

	ShakeMessageHandler(Yiy_activity yiy_activity) {
		super(Looper.getMainLooper());
		activity = yiy_activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The shake animation stops in every outcome.
		activity.shakeImage.clearAnimation();
		if (activity.nearestDriver == null) {
			activity.hintText.setText("抱歉，当前您的附近暂无空闲司机");
			activity.shakeEnabled = true;
		} else if (activity.lastStatus != null) {
			activity.startActivity(new Intent(activity, WatintDriver_activity.class));
			// finish() removes this screen, so going back does not return to the shake page.
			activity.finish();
		} else {
			activity.hintText.setText("下单失败");
			activity.shakeEnabled = true;
		}
	}
}
