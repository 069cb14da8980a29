/*
 * Once the map finishes loading, attaches a PreDrawRefresher to the pin image's view tree, so
 * callback.refresh runs before each draw.
 */
package com.cn.pelveno.customer;

import com.baidu.mapapi.map.BaiduMap;

class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
final PublicLocation_Activity activity;

MapLoadedListener(PublicLocation_Activity activity) {
   this.activity = activity;
}

@Override
public void onMapLoaded() {
   // The observer is stored on the activity as well as used here.
   this.activity.treeObserver = this.activity.pinImage.getViewTreeObserver();
   this.activity.treeObserver.addOnPreDrawListener(new PreDrawRefresher(this));
}
}
