/*
 * Shared helper that registers receivers wrapping a callback, and sends broadcasts limited to this
 * app's own package, with any extras packed under the key "bundle".
 */
package com.peldetix.android.client.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.peldetix.android.client.callback.ReceiverCallback;

public class BroadcastManager {

    /**
     * 静态实例
     */
    private static BroadcastManager instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static BroadcastManager getInstance() {
        if (instance == null) {
            instance = new BroadcastManager();
        }
        return instance;
    }

    public BroadCastBase register(Context context, IntentFilter intentFilter, ReceiverCallback callback) {
        BroadCastBase base = new BroadCastBase(callback);
        // The returned receiver is the object needed later to unregister it from the same context.
        context.registerReceiver(base, intentFilter);
        return base;
    }

    public void send(Context context,String action,Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        intent.setAction(action);
        // Setting the package restricts delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
