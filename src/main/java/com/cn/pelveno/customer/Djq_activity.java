package com.cn.pelveno.customer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

public class Djq_activity extends Activity implements OnClickListener{

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.djq_layout);
		ImageButton backButton=(ImageButton) findViewById(R.id.djqBackImageButton);
		// The activity itself is the listener, so onClick runs for this button, the only view
		// registered.
		backButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		//关闭当前页面
		finish();
		// Called right after finish so this slide replaces the default exit animation.
		overridePendingTransition(R.anim.anim_in_righttoleft, R.anim.anim_out_righttoleft);
	}
}
