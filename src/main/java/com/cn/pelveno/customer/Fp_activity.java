package com.cn.pelveno.customer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class Fp_activity extends Activity implements OnClickListener{
	//发票金额输入框
	private EditText moneyEdit;
	//发票抬头输入框
	private EditText titleEdit;
	//发票内容输入框
	private EditText contentEdit;
	//收件人姓名输入框
	private EditText receiverNameEdit;
	//联系电话输入框
	private EditText phoneEdit;
	//收件地址输入框
	private EditText addressEdit;
	//邮编输入框
	private EditText postcodeEdit;
	//发票页面返回按钮
	private ImageButton backButton;
	//提交申请按钮
	private Button submitButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.fp_layout);
		moneyEdit=(EditText) findViewById(R.id.fpmoneyEdittext);
		titleEdit=(EditText) findViewById(R.id.fptdEdittext);
		contentEdit=(EditText) findViewById(R.id.fpnrEdittext);
		receiverNameEdit=(EditText) findViewById(R.id.sjrEdittext);
		phoneEdit=(EditText) findViewById(R.id.phoneEdittext);
		addressEdit=(EditText) findViewById(R.id.getAddressEdittext);
		postcodeEdit=(EditText) findViewById(R.id.ybEdittext);
		backButton=(ImageButton) findViewById(R.id.fpBackImageButton);
		submitButton=(Button) findViewById(R.id.conmmintButton);
		// Both buttons share this activity as listener, so onClick must tell them apart by id.
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Only an exactly empty string fails, so text made only of spaces passes. Example: with
		// the amount filled and the title empty, the amount check passes, the title toast shows,
		// and return skips the remaining five checks.
		case R.id.conmmintButton:
			//判断发票金额
			if (moneyEdit.getText().toString().equals("")) {
				Toast.makeText(this, "请输入发票金额", Toast.LENGTH_SHORT).show();
				return;
			}
			//判断发票抬头
			if (titleEdit.getText().toString().equals("")) {
				Toast.makeText(this, "请输入发票抬头", Toast.LENGTH_SHORT).show();
				return;
			}
			//判断发票内容
			if (contentEdit.getText().toString().equals("")) {
				Toast.makeText(this, "请输入发票内容", Toast.LENGTH_SHORT).show();
				return;
			}
			//判断收件人姓名
			if (receiverNameEdit.getText().toString().equals("")) {
				Toast.makeText(this, "请输入收件人姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			//判断联系方式
			if (phoneEdit.getText().toString().equals("")) {
				Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
				return;
			}
			//判断收件地址
			if (addressEdit.getText().toString().equals("")) {
				Toast.makeText(this, "请输入收件地址", Toast.LENGTH_SHORT).show();
				return;
			}
			//判断邮编
			if (postcodeEdit.getText().toString().equals("")) {
				Toast.makeText(this, "请输入邮编", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case R.id.fpBackImageButton:
			finish();
			// Called right after finish so the slide animation replaces the default one when
			// leaving.
			overridePendingTransition(R.anim.anim_in_righttoleft, R.anim.anim_out_righttoleft);
			break;
		default:
			break;
		}
	}
}
