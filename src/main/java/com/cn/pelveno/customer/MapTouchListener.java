/*
 * On each finger lift over the map, restarts the pin animation and reverse-geocodes the map point
 * under the activity's centerPoint.
 */
package com.cn.pelveno.customer;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MapTouchListener implements BaiduMap.OnMapTouchListener {
    final PublicLocation_Activity activity;

    MapTouchListener(PublicLocation_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent event) {
        // The lookup runs once per finger lift rather than on every move.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // A running animation is stopped and then started, so it begins again instead of
                // carrying on.
                if (this.activity.pinAnimation.isRunning()) {
                    this.activity.pinAnimation.stop();
                    this.activity.pinAnimation.start();
                } else {
                    this.activity.pinAnimation.start();
                }

                // The screen centerPoint is converted to map coordinates with the stored
                // projection. The result is saved to location before the request that reads it.
                this.activity.location = this.activity.projection.fromScreenLocation(this.activity.centerPoint);
                this.activity.geoCoder.reverseGeoCode((new ReverseGeoCodeOption()).location(this.activity.location));
            default:
        }
    }
}
