/*
 * Wraps a Baidu LocationClient. The constructor registers a BaiduLocationListener that forwards
 * each fix to the callback, and it configures GPS, bd09ll coordinates, the request interval in
 * milliseconds and full address results. startLocation and stopLocation act only when the client's
 * started state differs from the one they want, so repeated calls do nothing. release stops the
 * client, unregisters the listener and drops both references, after which the null checks turn
 * start and stop into no-ops.
 */
package com.peldetix.android.client.map;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.peldetix.android.client.callback.LocationCallback;

public class LocationHelper {
	private LocationClient locationClient;
	private BaiduLocationListener locationListener;
	
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param scanSpan 位置更新间隔(毫秒)
	 * @param callback 位置回调      
	 */
	public LocationHelper(Context context, int scanSpan, LocationCallback callback) {
		locationClient = new LocationClient(context);
		locationListener = new BaiduLocationListener(callback); 
		locationClient.registerLocationListener(locationListener); 

		// 配置定位参数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 是否打开GPS
		option.setCoorType("bd09ll"); // 设置返回值的坐标类型。
		option.setScanSpan(scanSpan); // 设置发起定位请求的间隔时间为毫秒
		option.setAddrType("all"); // 返回的定位结果包含地址信息
		locationClient.setLocOption(option);
	}
	
	/**
	 * 启动定位
	 */
	public void startLocation() {
		if (locationClient != null && !locationClient.isStarted()) {
			locationClient.start();
		}
	}
	
	/**
	 * 停止定位
	 */
	public void stopLocation() {
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
	}
	
	/**
	 * 销毁
	 */
	public void release() {
		stopLocation();
		if (locationClient != null && locationListener != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient = null;
			locationListener = null;
		}	
	}
}
