package com.peldetix.android.client.callback;

import android.os.Message;

/**
 * Single-method listener that receives an android.os.Message.
 */
public interface MessageCallback {

    /**
     * 消息回调
     * @param msg 消息
     */
    void onMessage(Message msg);
}
