/*
 * Handles a broadcast forwarded by BroadCastBase with its original context and intent.
 */
package com.peldetix.android.client.callback;

import android.content.Context;
import android.content.Intent;

public interface ReceiverCallback {
    /**
     * 接收回调
     */
    void onReceive(Context context, Intent intent);
}
