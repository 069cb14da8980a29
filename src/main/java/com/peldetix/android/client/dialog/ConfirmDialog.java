/*
 * Shows a message with a confirm button and an optional cancel button, sized from the screen
 * width. Confirm sends onDialogResult with the request code given at construction, and cancel
 * sends onDialogCancel. Neither click dismisses the dialog, so it stays open unless the callback
 * closes it. setCallback must run before any click, since onClick uses the callback without a null
 * check.
 */
package com.peldetix.android.client.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.pelveno.customer.R;
import com.peldetix.android.client.callback.DialogCallback;

public class ConfirmDialog extends AlertDialog implements View.OnClickListener {

    private Button confirmButton;
    private Button cancelButton;
    private TextView messageText;
    private DisplayMetrics metrics;

    private Context context;
    private DialogCallback callback;
    /**
     * When true, the cancel button is hidden and gets no listener. Through DialogManager, which
     * also blocks back presses and outside touches, confirm is then the only way to react.
     */
    private boolean hideCancel;
    private String message;
    private int requestCode;

    public ConfirmDialog(Context context, int themeResId, boolean hideCancel, String message, int requestCode) {
        super(context, themeResId);
        this.hideCancel = hideCancel;
        this.message = message;
        this.requestCode = requestCode;
        this.context = context;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publicdialog_confirm:
                callback.onDialogResult(requestCode, this);
                break;
            case R.id.publicdialog_cancel:
                callback.onDialogCancel(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publicdialog_layout);
        PercentRelativeLayout layout = (PercentRelativeLayout) findViewById(R.id.publicdialog_main);
        metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Width is 3/4 and height 2/5 of the screen width; a 1080 px wide screen gives 810 x 432.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width * 3 / 4, width * 2 / 5);
        layout.setLayoutParams(layoutParams);
        confirmButton = (Button) findViewById(R.id.publicdialog_confirm);
        cancelButton = (Button) findViewById(R.id.publicdialog_cancel);
        messageText = (TextView) findViewById(R.id.publicdialog_message);
        // A null message keeps whatever text the layout defines.
        if (message != null) {
            messageText.setText(message);
        }
        if (hideCancel) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setOnClickListener(this);
        }
        confirmButton.setOnClickListener(this);
    }
}
