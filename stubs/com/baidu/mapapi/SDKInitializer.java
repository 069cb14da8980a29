/*
 * Stand-in for the Baidu map SDK type com.baidu.mapapi.SDKInitializer. The real one loads the
 * native map engine; here there is no engine, so initialize does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * Does nothing here, unlike the SDK, which loads its native map engine at this call.
     */
    public static void initialize(Context context) {
    }
}
