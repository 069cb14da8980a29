/*
 * Stand-in for the Baidu map SDK type com.baidu.mapapi.map.BaiduMap: the controller of one
 * MapView. It keeps the map state in memory: centre and zoom (status updates apply at once,
 * animated or not), the overlays added (so a test can look at the markers; the MapView draws the
 * markers' icons and is redrawn when they or the centre and zoom change) and the listeners; with
 * no my-location layer drawn, the my-location switch and data are not kept. The map starts at
 * zoom 12 over the location setting of LocationClient. MapView passes its touches here: a drag
 * pans the map, a tap near a marker goes to the marker click listener, and then every event goes
 * to the touch listener.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;
    /** A tap within this many pixels of a marker's point hits the marker. */
    private static final int MARKER_HIT_RADIUS = 40;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    LatLng center;
    float zoom = 12f;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private OnMarkerClickListener markerClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnMapLoadedCallback mapLoadedCallback;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
        BDLocation setting = LocationClient.getSettingLocation();
        center = new LatLng(setting.getLatitude(), setting.getLongitude());
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        if (update.target != null) {
            center = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
        mapView.postInvalidate();
    }

    /**
     * Applies the change at once with no animation, unlike the SDK, which moves the map there over
     * a short animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /**
     * Ignored here; the SDK's BaiduMap turns its my-location layer on or off with this switch.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * Discarded here; the SDK draws the given position on the map once the my-location layer is
     * enabled.
     */
    public void setMyLocationData(MyLocationData data) {
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
        mapView.postInvalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlays.add(overlay);
        mapView.postInvalidate();
        return overlay;
    }

    /** The overlays now on the map, in the order added (a stand-in accessor for tests). */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    /** The callback fires once, on the main looper, when the map view has first been laid out. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (callback != null && mapView.loaded) {
            postMapLoaded();
        }
    }

    /** Called by MapView after its first layout. */
    void onMapViewLoaded() {
        if (mapLoadedCallback != null) {
            postMapLoaded();
        }
    }

    private void postMapLoaded() {
        final OnMapLoadedCallback callback = mapLoadedCallback;
        mapLoadedCallback = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
                // A loaded map goes on drawing frames: its view tree is traversed again.
                mapView.requestLayout();
            }
        });
    }

    int viewWidth() {
        return mapView.getWidth();
    }

    int viewHeight() {
        return mapView.getHeight();
    }

    void dispatchTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    /** Moves the map so that the point under {@code from} ends up under {@code to}. */
    void pan(Point from, Point to) {
        Projection projection = getProjection();
        LatLng grabbed = projection.fromScreenLocation(from);
        LatLng now = projection.fromScreenLocation(to);
        center = new LatLng(center.latitude + grabbed.latitude - now.latitude,
                center.longitude + grabbed.longitude - now.longitude);
        mapView.postInvalidate();
    }

    /** A tap at the point: the topmost marker within reach goes to the marker click listener. */
    void tap(Point point) {
        if (markerClickListener == null) {
            return;
        }
        Projection projection = getProjection();
        Marker hit = null;
        for (Overlay overlay : overlays) {
            if (!(overlay instanceof Marker) || ((Marker) overlay).getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(((Marker) overlay).getPosition());
            double dx = p.x - point.x;
            double dy = p.y - point.y;
            if (Math.sqrt(dx * dx + dy * dy) <= MARKER_HIT_RADIUS
                    && (hit == null || overlay.zIndex >= hit.zIndex)) {
                hit = (Marker) overlay;
            }
        }
        if (hit != null) {
            markerClickListener.onMarkerClick(hit);
        }
    }
}
