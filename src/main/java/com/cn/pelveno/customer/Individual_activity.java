package com.cn.pelveno.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cn.pelveno.until.InfoSingleton;

@SuppressLint("InflateParams")
public class Individual_activity extends Activity implements OnClickListener{
	private TextView sexTextView;
	private EditText phoneEdittext;
	private EditText addressEdittext;
	private String sharePreP;// 手机
	private String sharePreA;// 地址

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.individual_layout);
		initViews();
	}

	@SuppressLint("InflateParams")
	public void initViews() {
		// 返回按钮
		ImageButton backButton = (ImageButton) findViewById(R.id.indBackImageButton);
		// 提交按钮
		TextView commnitButton = (TextView) findViewById(R.id.commnitText);
		//设置电话号码
		TextView phoneText = (TextView)findViewById(R.id.indphoneText);
		// The phone is read from the shared InfoSingleton data once, at build time; later changes
		// there do not refresh this label.
		phoneText.setText(InfoSingleton.getInfoData().getPhone());
		// 性别选择
		sexTextView = (TextView) findViewById(R.id.sexText);
		// This is the default shown before any choice; each choice button later replaces the whole
		// text, so the two forms never combine.
		sexTextView.setText("先生");
		//性别男
		ImageButton manButton = (ImageButton) findViewById(R.id.imManButton);
		//性别女
		ImageButton womanButton = (ImageButton) findViewById(R.id.imWoManButton);
		//改变客户类型按钮
		TextView changeVipTextView = (TextView) findViewById(R.id.changevipText);
		//电话号码输入框
		phoneEdittext = (EditText) findViewById(R.id.jjphone);
		//地址输入框
		addressEdittext = (EditText) findViewById(R.id.jcaddress);

		// Both saved values must be non-null and non-empty; if either fails, neither box is
		// prefilled, so the two boxes are never filled separately.
		if (sharePreP!=null && sharePreA!=null && !sharePreP.equals("") && !sharePreA.equals("")) {
			phoneEdittext.setText(sharePreP);
			addressEdittext.setText(sharePreA);
		}

		//注册按钮点击监听事件
		backButton.setOnClickListener(this);
		commnitButton.setOnClickListener(this);
		manButton.setOnClickListener(this);
		womanButton.setOnClickListener(this);
		changeVipTextView.setOnClickListener(this);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.indBackImageButton:
			//完成当前activity
			finish();
			overridePendingTransition(R.anim.anim_in_righttoleft, R.anim.anim_out_righttoleft);
			break;
		case R.id.imManButton:
			//选择性别男
			sexTextView.setText("先生");
			break;
		case R.id.imWoManButton:
			//选择性别女
			sexTextView.setText("女士");
			break;

		default:
			break;
		}
	}
}
