package com.peldetix.android.client.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvilix.api.AppUtils;

/**
 * Full-screen text panel; the close button only dismisses.
 */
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
        getWindow().setLayout(-1, -1);
        setContentView(2130903108);
        closeButton = (ImageButton) findViewById(2131362193);
        messageText = (TextView) findViewById(2131362194);
        closeButton.setOnClickListener(this);
        // The text is read from the raw resource each time the dialog is created.
        messageText.setText(AppUtils.readRawResource(context, 2131034112));
    }
}
