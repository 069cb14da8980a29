package com.cn.pelveno.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 显示各个价格段信息
 */
@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
public class Pricetable_activity extends Activity implements OnClickListener{

	int cityIndex;
	//第二布局的行驶时间
	TextView twoTimeText;
	//第二布段价格和基本价格
	TextView twoMoneyText,twoMgMoneyText, twoMtMoneyText,twoCgMoneyText,twoCtMoneyText;
	//第三布局的行驶时间
	TextView threeTimeText;
	//第三布段价格
	TextView threeMoneyText;
	//第四布局的行驶时间
	TextView fourTimeText;
	//第四布段价格
	TextView fourMoneyText;
	TextView twoGsText,twoTsText;
	//起步价格
	TextView startMoneyText;
	//请求获取的json对象
	JSONObject priceObject;
	//json数组
	JSONArray priceArray;
	ProgressDialog loadingDialog;
	TextView noNetText;
	RelativeLayout noNetLayout;
	Button touchButton;
	float touchStart;
	int screenWidth;
	TextView cityNameText;
	int pageIndex;
	int rowIndex;
	int colIndex;
	boolean isLoaded = false;
	boolean isRefreshing = false;
	Handler dataHandler = new PriceTableHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.pricetable_layout);
		// Width in pixels of the current display, read once at creation under the portrait lock.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Shown before the views are bound and the thread is started, so the dialog is up for the
		// whole first load.
		loadingDialog = ProgressDialog.show(this,"请稍后","正在获取数据...");
		ImageButton backButton = (ImageButton)findViewById(R.id.priceBackImageButton);
		noNetLayout = (RelativeLayout)findViewById(R.id.noNetlayout);
		cityNameText = (TextView)findViewById(R.id.cityNameText);
		startMoneyText = (TextView)findViewById(R.id.nowstartMoneyText);
		twoTimeText = (TextView)findViewById(R.id.two_time);
		twoMoneyText = (TextView)findViewById(R.id.twolayout_money);
		twoMgMoneyText = (TextView)findViewById(R.id.twolayout_mgmoney);
		twoMtMoneyText = (TextView)findViewById(R.id.twolayout_mtmoney);
		twoCgMoneyText = (TextView)findViewById(R.id.twolayout_cgmoney);
		twoCtMoneyText = (TextView)findViewById(R.id.twolayout_ctmoney);
		threeTimeText = (TextView)findViewById(R.id.threeTime);
		touchButton = (Button)findViewById(R.id.tounButton);
		threeMoneyText = (TextView)findViewById(R.id.threeayout_money);
		fourTimeText = (TextView)findViewById(R.id.fourTime);
		fourMoneyText = (TextView)findViewById(R.id.fourayout_money);
		noNetText = (TextView)findViewById(R.id.noNetText);
		twoGsText = (TextView)findViewById(R.id.twolayout_gs);
		twoTsText = (TextView)findViewById(R.id.twolayout_ts);
		backButton.setOnClickListener(this);
		// The thread starts one line before the touch listener is attached, so the first load can
		// begin before touch handling exists.
		new PriceTableThread(this).start();
		touchButton.setOnTouchListener(new PriceTableTouchListener(this));
	}

	public void onClick(View v) {
			// Any click closes the page, since the back button is the only view registered with
			// this listener.
			finish();
			overridePendingTransition(R.anim.anim_in_righttoleft, R.anim.anim_out_righttoleft);
	}

}
