package com.peldetix.android.client.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldetix.android.client.callback.DialogCallback;

/**
 * Four choices, numbered 1 to 4, reported through onDialogResult with request code 105.
 */
public class OptionDialog extends AlertDialog implements View.OnClickListener {

    private TextView optionOne;
    private TextView optionTwo;
    private TextView optionThree;
    private TextView optionFour;
    private int selected;
    private DialogCallback callback;

    public OptionDialog(Context context, int themeResIs, DialogCallback callback) {
        super(context, themeResIs);
        this.callback = callback;
    }

    public int getSelected() {
        // With nothing tapped, 1 is returned and stored, so later reads also give 1.
        if (selected == 0){
            selected = 1;
        }
        return selected;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131361941:
                selected = 1;
                break;
            case 2131361942:
                selected = 2;
                break;
            case 2131361943:
                selected = 3;
                break;
            case 2131361944:
                selected = 4;
                break;
        }
        // Runs for any click, so the callback must be non-null; the dialog stays open.
        callback.onDialogResult(105, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full width (-1), height wraps the content (-2).
        getWindow().setLayout(-1, -2);
        setContentView(2130903064);
        optionOne = (TextView) findViewById(2131361941);
        optionTwo = (TextView) findViewById(2131361942);
        optionThree = (TextView) findViewById(2131361943);
        optionFour = (TextView) findViewById(2131361944);
        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
        optionThree.setOnClickListener(this);
        optionFour.setOnClickListener(this);
    }
}
