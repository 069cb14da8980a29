/*
 * Supplies empty click, touch, dialog and tick handlers so an activity can register itself as
 * listener or callback and override only what it uses.
 */
package com.peldetix.android.client.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.peldetix.android.client.callback.DialogCallback;
import com.peldetix.android.client.callback.IndexCallback;

/**
 * Base of the plain activities (Welcome_Activity, Client_Estimated); every callback method here
 * does nothing and onTouch does not consume the event.
 */
public class BaseActivity extends Activity implements View.OnClickListener, View.OnTouchListener,
        DialogCallback, IndexCallback {

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to the view's own touch handling, so a listener that
        // does nothing blocks no clicks or scrolls.
        return false;
    }

    @Override
    public void onDialogResult(int requestCode, AlertDialog dialog) {
    }

    @Override
    public void onDialogCancel(AlertDialog dialog) {
    }

    @Override
    public void onTick(int index) {
    }
}
