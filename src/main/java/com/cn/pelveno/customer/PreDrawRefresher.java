package com.cn.pelveno.customer;

import android.view.ViewTreeObserver;

/**
 * Calls refresh before every draw of the pin image's view tree.
 */
class PreDrawRefresher implements ViewTreeObserver.OnPreDrawListener {
final MapLoadedListener owner;

PreDrawRefresher(MapLoadedListener owner) {
   this.owner = owner;
}

@Override
public boolean onPreDraw() {
   this.owner.activity.callback.refresh();
   // Returning true lets the pending draw go ahead.
   return true;
}
}
