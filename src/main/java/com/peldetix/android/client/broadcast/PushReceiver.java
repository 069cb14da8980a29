/*
 * Handles push broadcasts. When the int extra "action" equals 10002, it asks RequestApi.getGpush
 * to fetch over a Volley queue, passing itself as the PushCallback. Its success and failure
 * handlers do nothing.
 */
package com.peldetix.android.client.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cn.pelveno.request.RequestApi;
import com.peldetix.android.client.callback.PushCallback;

public class PushReceiver extends BroadcastReceiver implements PushCallback {
    private final String tag = "pushReceiver";
    private RequestQueue requestQueue;

    @Override
    public void onSuccess(int count, String msg) {
    }

    @Override
    public void onFailure(int code, String msg) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getExtras().getInt("action")) {
            case 10002:
                // The queue is built on the first matching broadcast and reused by later ones on
                // the same receiver instance.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                }

                RequestApi.getGpush(requestQueue, tag, context, this);
                break;
        }
    }
}
