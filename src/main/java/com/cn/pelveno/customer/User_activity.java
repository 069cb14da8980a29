/*
 * Locks the screen to portrait and shows the customer agreement text, read from a raw resource, in
 * a window with no title bar. One button opens Guide_activity and closes this screen; the other
 * finishes the activity and ends the process. The back key is passed to AppUtils.exitOnDoubleBack.
 */
package com.cn.pelveno.customer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alvilix.api.AppUtils;

public class User_activity extends Activity implements View.OnClickListener {
	private Button mGuide, mExit;
	private TextView mText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which Android enforces.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user);
		mGuide = (Button) findViewById(R.id.guide_btn);
		mExit = (Button) findViewById(R.id.exit_btn);
		mText = (TextView) findViewById(R.id.textview);
		mGuide.setOnClickListener(this);
		mExit.setOnClickListener(this);
		mText.setText(AppUtils.readRawResource(User_activity.this,
				R.raw.customer_delegation_agreement));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.exitOnDoubleBack(this);
		}
		// Returns false for every key, back included.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_btn:
			startActivity(new Intent(User_activity.this, Guide_activity.class));
			// Finishing here keeps this screen out of the back stack behind the guide.
			finish();
			break;
		case R.id.exit_btn:// 退出程序
			finish();
			// Ends the whole process, not just this activity.
			System.exit(0);
			break;

		default:
			break;
		}

	}

}
