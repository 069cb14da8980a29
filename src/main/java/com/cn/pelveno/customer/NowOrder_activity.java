package com.cn.pelveno.customer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

public class NowOrder_activity extends Activity implements OnClickListener{

	/**
	 * Only the orientation is locked; no content view is set.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void onClick(View v) {
	}
}
