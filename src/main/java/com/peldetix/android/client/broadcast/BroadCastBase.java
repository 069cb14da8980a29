/*
 * Forwards each broadcast it receives, with its context and intent, to the ReceiverCallback given
 * at construction, and holds no other state.
 */
package com.peldetix.android.client.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldetix.android.client.callback.ReceiverCallback;

public class BroadCastBase extends BroadcastReceiver {

    private ReceiverCallback callback;

    public BroadCastBase(ReceiverCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onReceive(context, intent);
    }
}
