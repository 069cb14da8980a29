/*
 * Adapts a TimerTask to IndexCallback: scheduled on a java.util.Timer, each run passes the fixed
 * index to onTick, so one callback can tell several tasks apart.
 */
package com.peldetix.android.client.timer;

import com.peldetix.android.client.callback.IndexCallback;

import java.util.TimerTask;

/**
 * Reports its index to the callback each time the Timer runs it. The callback runs on the Timer
 * thread, not the UI thread.
 */
public class JumpTask extends TimerTask {

    private int index;
    private IndexCallback callback;

    public JumpTask(int index, IndexCallback callback) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onTick(index);
    }
}
