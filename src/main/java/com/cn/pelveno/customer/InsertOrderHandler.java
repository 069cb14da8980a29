/*
 * Runs the wait-for-driver page's timer messages on the main looper. It reads remainingSeconds but
 * never changes it; whoever sends the ticks keeps that count. The shared loadTask field keeps at
 * most one WaitTask in flight at a time.
 */
package com.cn.pelveno.customer;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.peldetix.app.util.ActivityNavigator;

/**
 * 等待司机接单 (InsertOrderActivity), on the main thread: a tick shows the seconds left and, unless
 * the last one is still running, starts a WaitTask; the timeout goes back to the map page.
 */
class InsertOrderHandler extends Handler {
	/**
	 * Any what other than TIMEOUT is handled as a tick, so TICK's value is never actually
	 * compared.
	 */
	static final int TICK = 0;
	static final int TIMEOUT = 1;

	final InsertOrderActivity activity;

	InsertOrderHandler(InsertOrderActivity insertOrderActivity) {
		super(Looper.getMainLooper());
		activity = insertOrderActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the fragment is detached are dropped, since getActivity()
		// could then be null for the toast or the navigation.
		if (!activity.isAdded()) {
			return;
		}
		if (msg.what == TIMEOUT) {
			Toast.makeText(activity.getActivity(), "抱歉,暂无司机接单，请稍后再试！", Toast.LENGTH_SHORT).show();
			ActivityNavigator.getInstance().replaceFragment(activity.getActivity(), new MapPageActivity(), null,
					R.id.mainlayout, "map");
			return;
		}
		activity.timerView.setText(activity.remainingSeconds + "");
		if (activity.loadTask == null || activity.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			activity.loadTask = new WaitTask(activity);
			activity.loadTask.execute();
		}
	}
}
