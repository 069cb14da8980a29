/*
 * Runs on the main looper after MapLoadThread has filled the activity's nearestDriver and
 * currentOrder fields; msg itself is never read. It fills the driver card, redraws the markers,
 * switches the menu's order state, completes a pending current-order request and clears
 * homeLoading last.
 */
package com.cn.pelveno.customer;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cn.pelveno.until.GetDriverHandImageTask;
import com.cn.pelveno.until.GetUrlUtil;

import org.json.JSONException;

/**
 * 首页数据加载完成处理类: shows what MapLoadThread loaded (nearest driver, driver markers, current
 * order) and ends the loading state of the home page.
 */
class HomeHandler extends Handler {
	final TheMain_Activity activity;

	HomeHandler(TheMain_Activity theMain_Activity) {
		// The main looper lets this handler change views even when the message is sent from a
		// worker thread.
		super(Looper.getMainLooper());
		activity = theMain_Activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 停止刷新动画
		activity.flushButton.clearAnimation();
		// 最近的司机
		if (activity.nearestDriver != null) {
			try {
				// A missing key throws JSONException. Views already set before that point stay
				// set, and the avatar load is skipped.
				String account = activity.nearestDriver.getString("driver_account");
				activity.noDriverImage.setVisibility(View.GONE);
				activity.hasDriverLayout.setVisibility(View.VISIBLE);
				// Only the first character of driver_name is shown, followed by 师傅. For example, a
				// name starting with 王 shows 王师傅, and an empty name shows just 师傅.
				activity.driverNameText.setText((activity.nearestDriver.getString("driver_name").isEmpty() ? ""
						: activity.nearestDriver.getString("driver_name").substring(0, 1)) + "师傅");
				activity.driverNumText.setText(account);
				activity.driverDistanceText.setText(activity.nearestDriver.getString("distance"));
				activity.driverTimeText.setText(activity.nearestDriver.getString("dcount"));
				activity.driverAgeText.setText(activity.nearestDriver.getString("drive_age"));
				// 司机头像
				new GetDriverHandImageTask(activity.driverHandImage).execute(GetUrlUtil.getBaseUrl()
						+ "Public/Admin/uploads/" + account + "/big/1.jpg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 地图上的司机图标
		activity.showDriverMarkers();
		// 侧滑菜单的当前订单
		activity.nowOrderText.setText("");
		if (activity.currentOrder != null) {
			activity.indexNumText.setVisibility(View.VISIBLE);
			activity.noOrderLayout.setVisibility(View.GONE);
		} else {
			activity.indexNumText.setVisibility(View.GONE);
			activity.noOrderLayout.setVisibility(View.VISIBLE);
		}
		// The reload was asked for from the current-order entry of the menu.
		if (activity.nowOrderPending) {
			activity.nowOrderPending = false;
			if (activity.currentOrder != null) {
				activity.startActivity(new Intent(activity, WaitDriverComing_activity.class));
				activity.overridePendingTransition(R.anim.anim_in_lefttoright, R.anim.anim_out_lefttoright);
			} else {
				Toast.makeText(activity, "当前暂无订单", Toast.LENGTH_SHORT).show();
			}
		}
		// Set last, so the flag turns false only after the whole update is done, including the
		// pending-order step.
		activity.homeLoading = false;
	}
}
