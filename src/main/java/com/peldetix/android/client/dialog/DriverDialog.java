/*
 * Lays out driver avatars in a grid sized to the number of drivers. Tapping one opens a
 * Client_Details fragment in fl_client_container, with that driver's JSON as the "driverInfo"
 * argument, and then closes the dialog. The context must be a FragmentActivity, since the
 * constructor casts it and the fragment swap needs it.
 */
package com.peldetix.android.client.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.pelveno.adapter.AvatarDriverAdapter;
import com.cn.pelveno.customer.Client_Details;
import com.cn.pelveno.customer.R;
import com.peldetix.app.util.ActivityNavigator;

import java.util.ArrayList;

import org.json.JSONObject;

public class DriverDialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private FragmentActivity activity;
    private GridView grid;
    private ArrayList drivers;
    private DisplayMetrics metrics;
    private LinearLayout.LayoutParams gridParams;
    private TextView closeButton;
    private AvatarDriverAdapter adapter;

    public DriverDialog(Context context, int themeResId, ArrayList drivers) {
        super(context, themeResId);
        this.activity = (FragmentActivity) context;
        this.drivers = drivers;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.driverdialog_close:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_driver);
        metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Column width is one third of 180 dp in pixels. At density 3.0, that is 540 px, so each
        // column is 180, and four drivers give a total of 180 x 5 = 900.
        int gridWidth = (int) (metrics.density * 180.0);
        int width = gridWidth / 3;
        int all = width * (drivers.size() + 1);
        grid = (GridView) findViewById(R.id.driverdialog_grid);
        closeButton = (TextView) findViewById(R.id.driverdialog_close);
        adapter = new AvatarDriverAdapter(activity, drivers);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        grid.setColumnWidth(width);
        // A height of -1 is MATCH_PARENT, and the width is the computed total, which includes one
        // extra column.
        gridParams = new LinearLayout.LayoutParams(all, -1);
        grid.setLayoutParams(gridParams);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Client_Details client_details = new Client_Details();
        Bundle bundle = new Bundle();
        // Each entry in drivers must be a JSONObject, and position indexes the same list the
        // adapter was given.
        bundle.putString("driverInfo", ((JSONObject) drivers.get(position)).toString());
        client_details.setArguments(bundle);
        ActivityNavigator.getInstance().replaceFragment(activity, client_details, bundle, R.id.fl_client_container, "home");
        dismiss();
    }
}
