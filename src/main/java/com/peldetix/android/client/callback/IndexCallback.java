package com.peldetix.android.client.callback;

/**
 * Single-method listener reporting an integer index.
 */
public interface IndexCallback {
    /**
     * 索引回调
     * @param index 索引
     */
    void onTick(int index);
}
