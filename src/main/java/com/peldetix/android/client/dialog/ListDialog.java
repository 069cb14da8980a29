/*
 * Full-screen dialog that lists items through a CouponAdapter. Tapping a row reports its position
 * to the PositionCallback and then dismisses. The close button dismisses without reporting
 * anything. The callback must be non-null by the time a row is tapped.
 */
package com.peldetix.android.client.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.cn.pelveno.adapter.CouponAdapter;
import com.cn.pelveno.customer.R;
import com.peldetix.android.client.callback.PositionCallback;

import java.util.ArrayList;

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
        // Only the close button is routed here, and no callback is made, so the caller hears of no
        // selection.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.cupou_layout);
        list = (ListView) findViewById(R.id.cupou_list);
        closeButton = (ImageButton) findViewById(R.id.cupou_close);
        CouponAdapter couponAdapter = new CouponAdapter(context, items);
        list.setAdapter(couponAdapter);
        list.setOnItemClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Reports first and dismisses second, so the callback runs while the dialog is still
        // showing; position is the ListView row index.
        callback.onSelect(position);
        dismiss();
    }
}
