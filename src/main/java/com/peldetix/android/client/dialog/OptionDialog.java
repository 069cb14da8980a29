/*
 * Bottom sheet with four text options. A tap stores the option's number and notifies the callback,
 * which is left to read getSelected and dismiss the dialog. The dialog never closes itself.
 */
package com.peldetix.android.client.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.pelveno.customer.R;
import com.peldetix.android.client.callback.DialogCallback;

/**
 * Four choices, numbered 1 to 4, reported through onDialogResult with request code 105.
 */
public class OptionDialog extends AlertDialog implements View.OnClickListener {

    private TextView optionOne;
    private TextView optionTwo;
    private TextView optionThree;
    private TextView optionFour;
    /**
     * Stays 0 until an option is tapped, then holds a value from 1 to 4.
     */
    private int selected;
    private DialogCallback callback;

    public OptionDialog(Context context, int themeResIs, DialogCallback callback) {
        super(context, themeResIs);
        this.callback = callback;
    }

    /**
     * Returns 1 when nothing was tapped and stores it, so later calls also return 1.
     */
    public int getSelected() {
        if (selected == 0){
            selected = 1;
        }
        return selected;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option_one:
                selected = 1;
                break;
            case R.id.option_two:
                selected = 2;
                break;
            case R.id.option_three:
                selected = 3;
                break;
            case R.id.option_four:
                selected = 4;
                break;
        }
        // Runs after selected is updated, so the callback can read the new value through
        // getSelected; the dialog stays open.
        callback.onDialogResult(105, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full width with height wrapped to the content, matching the bottom placement that
        // DialogManager sets.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.gener_driver_layout);
        optionOne = (TextView) findViewById(R.id.option_one);
        optionTwo = (TextView) findViewById(R.id.option_two);
        optionThree = (TextView) findViewById(R.id.option_three);
        optionFour = (TextView) findViewById(R.id.option_four);
        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
        optionThree.setOnClickListener(this);
        optionFour.setOnClickListener(this);
    }
}
