package com.peldetix.android.client.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.cn.pelveno.adapter.CouponAdapter;
import com.peldetix.android.client.callback.PositionCallback;

import java.util.ArrayList;

/**
 * Full-screen list; a tap reports the row and closes the dialog.
 */
public class ListDialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    private ArrayList items;
    private ListView list;
    private PositionCallback callback;
    private ImageButton closeButton;

    public ListDialog(Context context, int themeResId, ArrayList items, PositionCallback callback) {
        super(context, themeResId);
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 for both dimensions, so the window fills the screen.
        getWindow().setLayout(-1,-1);
        setContentView(2130903046);
        list = (ListView) findViewById(2131361831);
        closeButton = (ImageButton) findViewById(2131361830);
        CouponAdapter couponAdapter = new CouponAdapter(context, items);
        list.setAdapter(couponAdapter);
        list.setOnItemClickListener(this);
        // The close button only dismisses; callback is not told.
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The callback runs before dismiss, with the row's index; callback must be non-null.
        callback.onSelect(position);
        dismiss();
    }
}
