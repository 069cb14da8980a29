/*
 * Stand-in for the Baidu location SDK type com.baidu.location.LocationClient. There is no
 * positioning here: the fix comes from a setting, read each time a fix is made, from these Java
 * system properties (defaults in brackets: the seat of the Suzhou city government):
 *
 *   baidu.location.lat           latitude in degrees       [31.298886]
 *   baidu.location.lon           longitude in degrees      [120.585316]
 *   baidu.location.radius        accuracy radius, metres   [30]
 *   baidu.location.province      province                  [江苏省]
 *   baidu.location.city          city                      [苏州市]
 *   baidu.location.district      district                  [姑苏区]
 *   baidu.location.street        street                    [三香路]
 *   baidu.location.streetNumber  street number             [998号]
 *
 * start() posts the first fix to every registered listener on the main looper; while the client
 * runs and the option's scan span is at least 1000 ms, a new fix follows every scan span. stop()
 * ends that and drops a fix not yet delivered. The address parts are filled only when the option
 * asked for them with setAddrType("all").
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String PROPERTY_LATITUDE = "baidu.location.lat";
    public static final String PROPERTY_LONGITUDE = "baidu.location.lon";
    public static final String PROPERTY_RADIUS = "baidu.location.radius";
    public static final String PROPERTY_PROVINCE = "baidu.location.province";
    public static final String PROPERTY_CITY = "baidu.location.city";
    public static final String PROPERTY_DISTRICT = "baidu.location.district";
    public static final String PROPERTY_STREET = "baidu.location.street";
    public static final String PROPERTY_STREET_NUMBER = "baidu.location.streetNumber";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    /** Counts the starts, so a fix posted by an earlier run never repeats into a later one. */
    private int run;

    /**
     * The context is ignored here, whereas Baidu's client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        run++;
        handler.post(new Fix(run));
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * The fix the settings describe, with its address. The map and search stand-ins read it too
     * (initial map centre, the place of the fix in the gazetteer).
     */
    public static BDLocation getSettingLocation() {
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(System.getProperty(PROPERTY_LATITUDE, "31.298886")));
        location.setLongitude(Double.parseDouble(System.getProperty(PROPERTY_LONGITUDE, "120.585316")));
        location.setRadius(Float.parseFloat(System.getProperty(PROPERTY_RADIUS, "30")));
        location.setProvince(System.getProperty(PROPERTY_PROVINCE, "江苏省"));
        location.setCity(System.getProperty(PROPERTY_CITY, "苏州市"));
        location.setDistrict(System.getProperty(PROPERTY_DISTRICT, "姑苏区"));
        location.setStreet(System.getProperty(PROPERTY_STREET, "三香路"));
        location.setStreetNumber(System.getProperty(PROPERTY_STREET_NUMBER, "998号"));
        return location;
    }

    /** Makes one fix from the settings and hands it to every listener, then schedules the next. */
    private class Fix implements Runnable {
        private final int forRun;

        Fix(int forRun) {
            this.forRun = forRun;
        }

        @Override
        public void run() {
            if (!started || forRun != run) {
                return;
            }
            BDLocation location = getSettingLocation();
            if (option == null || !"all".equals(option.addrType)) {
                location.setProvince(null);
                location.setCity(null);
                location.setDistrict(null);
                location.setStreet(null);
                location.setStreetNumber(null);
            }
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && forRun == run && option != null && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    }
}
