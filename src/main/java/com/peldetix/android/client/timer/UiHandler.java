/*
 * Forwards every message to a MessageCallback, so work posted from any thread ends up in the
 * callback.
 */
package com.peldetix.android.client.timer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.peldetix.android.client.callback.MessageCallback;

/**
 * Hands each message to the callback on the main thread, so timer ticks can update views.
 */
public class UiHandler extends Handler {

    private MessageCallback callback;

    public UiHandler(Context context, MessageCallback callback) {
        // Binding to the main looper makes delivery independent of the thread that builds the
        // handler.
        super(context.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.onMessage(msg);
    }
}
