/*
 * Stand-in for the Baidu location SDK type com.baidu.location.BDLocationListener: receives each
 * fix that LocationClient delivers on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
