package com.cn.pelveno.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class HosOrder_activity extends Activity implements OnClickListener{
	JSONObject orderJson;
	TextView orderNumText;
	TextView moneyText;
	TextView distanceText;
	TextView driverText;
	TextView hosText;
	ImageView hosImage;
	RelativeLayout hosLayout;
	ProgressDialog loadingDialog;
	Handler handler = new HosOrderHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.hosorder_layout);
		// The dialog is shown before the thread starts, so it is already up while the query runs.
		loadingDialog = ProgressDialog.show(this, "请稍后", "订单查询中");
		ImageButton backButton = (ImageButton)findViewById(R.id.hosorderBackImageButton);
		orderNumText = (TextView)findViewById(R.id.hosorderNum);
		moneyText = (TextView)findViewById(R.id.hosMoney);
		distanceText = (TextView)findViewById(R.id.hoslichengText);
		driverText = (TextView)findViewById(R.id.hosDriver);
		hosText = (TextView)findViewById(R.id.hosText);
		hosImage = (ImageView)findViewById(R.id.hosImage);
		hosLayout = (RelativeLayout)findViewById(R.id.hoslayout);
		backButton.setOnClickListener(this);
		// Started last, after every view field has been assigned.
		new HosOrderThread(this).start();
	}

	public void onClick(View view) {
			finish();
			overridePendingTransition(R.anim.anim_in_righttoleft, R.anim.anim_out_righttoleft);
	}
}
