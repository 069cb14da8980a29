/*
 * Stand-in for the Baidu map SDK type com.baidu.mapapi.map.MapView: a plain FrameLayout that owns
 * one BaiduMap and draws no map. It tells the map when it has first been laid out (the
 * map-loaded callback) and passes its touch events on: a drag pans the map, a tap is offered to
 * the markers, and then each event goes to the map's touch listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    boolean loaded;
    private Point touchStart;
    private Point lastTouch;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        map = new BaiduMap(this);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** No controls are drawn. */
    public void showZoomControls(boolean show) {
    }

    /** The lifecycle calls have no map engine to drive. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded) {
            loaded = true;
            map.onMapViewLoaded();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point point = new Point(Math.round(event.getX()), Math.round(event.getY()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStart = point;
                lastTouch = point;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastTouch == null) {
                    break;
                }
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(point.x - touchStart.x, point.y - touchStart.y) > slop) {
                    dragging = true;
                }
                if (dragging) {
                    map.pan(lastTouch, point);
                    lastTouch = point;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (lastTouch != null) {
                    if (dragging) {
                        map.pan(lastTouch, point);
                    } else {
                        map.tap(point);
                    }
                }
                touchStart = null;
                lastTouch = null;
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchStart = null;
                lastTouch = null;
                dragging = false;
                break;
            default:
                break;
        }
        // The listener hears of the event once the map has moved with it.
        map.dispatchTouch(event);
        return true;
    }
}
