/*
 * Stand-in for the Baidu map SDK type com.baidu.mapapi.map.MapView: a plain FrameLayout that owns
 * one BaiduMap and draws no map tiles: it is painted in one plain colour, and each marker's icon
 * is drawn with its bottom centre at the marker's point (the map's projection), higher z-index on
 * top. It tells the map when it has first been laid out (the map-loaded callback) and passes its
 * touch events on: a drag pans the map, a tap is offered to the markers, and then each event goes
 * to the map's touch listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {

    /** The one colour the map area is painted in. */
    private static final int MAP_COLOR = 0xFFE9E5DC;

    private final BaiduMap map;
    boolean loaded;
    private Point touchStart;
    private Point lastTouch;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        map = new BaiduMap(this);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        init(context);
    }

    private void init(Context context) {
        BitmapDescriptorFactory.context = context.getApplicationContext();
        setBackgroundColor(MAP_COLOR);
        setWillNotDraw(false);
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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        Projection projection = map.getProjection();
        for (Marker marker : markers) {
            Bitmap icon = marker.icon;
            if (icon == null || icon.isRecycled() || marker.getPosition() == null) {
                continue;
            }
            Point point = projection.toScreenLocation(marker.getPosition());
            canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, point.y - icon.getHeight(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point point = new Point(Math.round(event.getX()), Math.round(event.getY()));
        // Only one-finger drags and taps are read here; the SDK's map view also zooms on pinch and
        // double tap, which this switch ignores.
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
