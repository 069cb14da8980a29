/*
 * Gives a support fragment empty click, push result, dialog, location, handler message, timer tick
 * and broadcast callbacks, so one fragment object can be handed to several helpers at once, each
 * calling back through its own interface. Because the methods do nothing, a callback that a
 * subclass does not override is silently dropped rather than failing.
 */
package com.peldetix.android.client.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.location.BDLocation;
import com.peldetix.android.client.callback.DialogCallback;
import com.peldetix.android.client.callback.IndexCallback;
import com.peldetix.android.client.callback.LocationCallback;
import com.peldetix.android.client.callback.MessageCallback;
import com.peldetix.android.client.callback.PushCallback;
import com.peldetix.android.client.callback.ReceiverCallback;

/**
 * Base of the Client_* fragments: subclasses pass themselves as any of these callbacks and
 * override only the methods they need; every method here does nothing.
 */
public class BaseFragment extends Fragment implements View.OnClickListener, PushCallback,
        DialogCallback, LocationCallback, MessageCallback, IndexCallback, ReceiverCallback {

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSuccess(int count, String msg) {
    }

    @Override
    public void onFailure(int code, String msg) {
    }

    @Override
    public void onDialogResult(int requestCode, AlertDialog dialog) {
    }

    @Override
    public void onDialogCancel(AlertDialog dialog) {
    }

    @Override
    public void onLocationReceived(BDLocation location) {
    }

    @Override
    public void onMessage(Message msg) {
    }

    /**
     * Reached from JumpTask on the Timer thread, so an override that touches views has to pass the
     * work on, for instance through UiHandler.
     */
    @Override
    public void onTick(int index) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
