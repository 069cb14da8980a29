/*
 * Runs on the main looper, so it may touch views, while ComingRefreshTask sets driverLocation on
 * its timer thread and only posts an empty message. The message content is ignored. Each message
 * redraws the name, number, avatar and marker from the activity's current fields.
 */
package com.cn.pelveno.customer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.cn.pelveno.until.GetDriverHandImageTask;
import com.cn.pelveno.until.GetUrlUtil;
import com.cn.pelveno.until.InfoSingleton;

import java.util.HashMap;

/**
 * 等师傅页面刷新处理类: shows the driver's name, number and avatar, and the driver's marker at the
 * last known position.
 */
class ComingMessageHandler extends Handler {
	final WaitDriverComing_activity activity;

	ComingMessageHandler(WaitDriverComing_activity waitDriverComing_activity) {
		super(Looper.getMainLooper());
		activity = waitDriverComing_activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.driverNameView.setText(activity.driverName);
		activity.driverJobView.setText("工号:" + activity.driverAccount);
		// 司机头像, downloaded once and then taken from the image cache
		String url = GetUrlUtil.getBaseUrl() + "Public/Admin/uploads/" + activity.driverAccount + "/big/1.jpg";
		HashMap imageCache = InfoSingleton.getInfoData().getImageCache();
		// A cache hit sets the bitmap at once; otherwise a new GetDriverHandImageTask is started
		// for the view on every message that finds no cached bitmap.
		if (imageCache != null && imageCache.get(url) != null) {
			activity.driverImageView.setImageBitmap((Bitmap) imageCache.get(url));
		} else {
			new GetDriverHandImageTask(activity.driverImageView).execute(url);
		}
		// 司机位置
		if (activity.driverLocation != null) {
			// Every overlay is removed before the single marker is added, so only the latest
			// position is drawn.
			activity.baiduMap.clear();
			activity.baiduMap.addOverlay(new MarkerOptions().position(activity.driverLocation).icon(activity.driverIcon));
			// The camera moves to the driver on each update.
			activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(activity.driverLocation));
		}
	}
}
