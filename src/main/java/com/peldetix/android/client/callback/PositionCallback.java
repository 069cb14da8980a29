/*
 * Reports the position of the item a user picked from a list.
 */
package com.peldetix.android.client.callback;

public interface PositionCallback {

    /**
     * 位置点击
     */
    void onSelect(int position);
}
