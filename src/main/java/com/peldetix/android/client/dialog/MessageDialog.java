/*
 * Full-screen dialog that shows the text of the raw resource customer_delegation_agreement, read
 * through AppUtils.readRawResource, with a close button that dismisses it. The stored context is
 * used only for that read.
 */
package com.peldetix.android.client.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvilix.api.AppUtils;

import com.cn.pelveno.customer.R;

public class MessageDialog extends AlertDialog implements View.OnClickListener {

    private Context context;
    private ImageButton closeButton;
    private TextView messageText;

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.userdialog_layout);
        closeButton = (ImageButton) findViewById(R.id.userdialog_close);
        messageText = (TextView) findViewById(R.id.userdialog_text);
        closeButton.setOnClickListener(this);
        // The resource is read again each time onCreate runs, on the main thread.
        messageText.setText(AppUtils.readRawResource(context, R.raw.customer_delegation_agreement));
    }
}
