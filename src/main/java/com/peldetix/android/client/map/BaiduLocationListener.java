/*
 * Adapts the Baidu location SDK listener to the app's LocationCallback, passing each received
 * BDLocation to the callback unchanged.
 */
package com.peldetix.android.client.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.peldetix.android.client.callback.LocationCallback;

public class BaiduLocationListener implements BDLocationListener{
	private LocationCallback callback;
	
	public BaiduLocationListener(LocationCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		callback.onLocationReceived(location);
	}
}
