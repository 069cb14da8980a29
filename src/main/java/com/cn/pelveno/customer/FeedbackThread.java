/*
 * Sends activity.feedbackContent to the server through addOpinion off the main thread, then shows
 * the outcome toast on the UI thread.
 */
package com.cn.pelveno.customer;

import android.widget.Toast;

import com.alvilix.api.ServerApi;

/**
 * 发送意见线程 (Set_activity)
 */
class FeedbackThread extends Thread {
	final Set_activity activity;

	FeedbackThread(Set_activity set_activity) {
		activity = set_activity;
	}

	@Override
	public void run() {
		//将添加意见的内容发送给服务端
		final String result = ServerApi.getInstance().addOpinion(activity.feedbackContent, activity);
		// Toasts need the UI thread. result is final so this Runnable can read it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// "HASNONET" marks a network failure. Any other result counts as success.
				if (result.equals("HASNONET")) {
					Toast.makeText(activity, "网络异常,添加意见失败", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "意见添加成功，感谢您对我们的支持", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
