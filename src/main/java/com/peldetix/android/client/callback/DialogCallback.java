/*
 * Callback through which dialogs report a cancel, or a result tagged with a request code.
 */
package com.peldetix.android.client.callback;

import android.app.AlertDialog;

public interface DialogCallback {

    /**
     * 关闭
     */
    void onDialogCancel(AlertDialog dialog);

    /**
     * 点击
     */
    void onDialogResult(int requestCode, AlertDialog dialog);
}
