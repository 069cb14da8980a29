/*
 * Reports a push request's success with a count, or its failure with a code.
 */
package com.peldetix.android.client.callback;

public interface PushCallback {
    public void onSuccess(int count, String msg);
    public void onFailure(int code, String msg);
}
