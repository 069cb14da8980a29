/*
 * Receives a location fix as a BDLocation.
 */
package com.peldetix.android.client.callback;

import com.baidu.location.BDLocation;

public interface LocationCallback {
    /**
     * 定位回调
     * @param location 地理位置
     */
    void onLocationReceived(BDLocation location);
}
