/*
 * Stand-in for the Baidu map SDK type com.baidu.mapapi.SDKInitializer. The real one loads the
 * native map engine; here it only records the application context.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }
}
