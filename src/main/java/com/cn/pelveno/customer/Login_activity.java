package com.cn.pelveno.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class Login_activity extends Activity implements OnClickListener{

	private Button loginButton;
	//用户登录信息
	String deviceId;
	String userId;
	String password;
	String phone;
	//手机号码和验证码输入框
	EditText phoneEdit;
	EditText codeEdit;
	//记录时间
	int countdown = 120;
	//获取验证码按钮
	Button getCodeButton;
	//定时器
	Timer countdownTimer;
	//定时器执行任务
	TimerTask countdownTask;
	String code;
	String token;
	//获取验证码信息显示布局
	RelativeLayout messageLayout;
	//登陆进度框
	ProgressDialog loadingDialog;
	private SharedPreferences prefs;
	Editor prefsEditor;

	Handler codeHandler = new LoginCodeHandler(this);

	Handler loginHandler = new LoginResultHandler(this);
	
	Handler countdownHandler = new CountdownHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.login_layout);
		// Opens the private preferences file custinfo; its editor is opened once here and kept in
		// a field.
		prefs = getSharedPreferences("custinfo", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		//返回按钮
		ImageButton backButton=(ImageButton) findViewById(R.id.loginBackImageButton);
		//获取验证码按钮
		getCodeButton=(Button) findViewById(R.id.getmessageButton);
		//登陆按钮
		loginButton=(Button) findViewById(R.id.loginButton);
		//手机号码输入框
		phoneEdit=(EditText) findViewById(R.id.loginphoneEdittext);
		//验证码输入框
		codeEdit=(EditText) findViewById(R.id.loginmessageEdittext);
		//验证发送信息布局
		messageLayout = (RelativeLayout)findViewById(R.id.messageword);
		//注册点击监听事件
		backButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		TelephonyManager tManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission; the result is
		// kept in deviceId.
		deviceId = tManager.getDeviceId();
		phoneEdit.addTextChangedListener(new LoginPhoneTextWatcher(this));
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loginBackImageButton:
			//完成当前activity
			finish();
			overridePendingTransition(R.anim.anim_in_righttoleft, R.anim.anim_out_righttoleft);
			break;
		case R.id.getmessageButton:
			//获取验证码
			countdownTask = null;
			// The code button is made unclickable before the number is checked, and clickable again
			// when the number is rejected.
			getCodeButton.setClickable(false);
			Log.i("customer", "--button->");
			// Accepts only a non-null string of exactly 11 characters; the characters themselves
			// are not checked. Example: a 10-character entry fails the length test, shows the
			// toast and re-enables the button, so no thread starts.
			if (phone==null||phone.equals("")||phone.length()!=11) {
				Toast.makeText(this, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
				getCodeButton.setClickable(true);
			}else {
			new GetCodeThread(this).start();
			}
			break;
		case R.id.loginButton:
			//登陆
			phone = phoneEdit.getText().toString();
			// This path reads phone from the box itself, while the code path uses the phone field
			// as it already stands. An empty box does nothing here: no dialog and no thread.
			if (phone==null || phone.equals("")) {
				break;
			}
			// The dialog is assigned before the thread starts, so onDestroy can dismiss it if the
			// activity ends first.
			loadingDialog = ProgressDialog.show(this, "请稍后", "登陆中...");
			new LoginThread(this).start();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		if (countdownTimer != null) {
			// Cancelling stops any scheduled countdown task from running after the activity is
			// gone.
			countdownTimer.cancel();
		}
		// A login dialog still showing is dismissed so its window does not outlive the activity.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
