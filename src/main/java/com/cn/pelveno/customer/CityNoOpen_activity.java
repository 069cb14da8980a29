/*
 * Shows a fixed portrait page with the city-not-open layout and nothing wired to clicks; a back
 * key press is handed to AppUtils.exitOnDoubleBack instead of closing the page directly.
 */
package com.cn.pelveno.customer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.alvilix.api.AppUtils;

public class CityNoOpen_activity extends Activity implements OnClickListener{

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.citynoopen_layout);
	}

	public void onClick(View v) {

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.exitOnDoubleBack(this);
		}
		// Returns false for every key, back included, and never calls super.
		return false;
	}
}
