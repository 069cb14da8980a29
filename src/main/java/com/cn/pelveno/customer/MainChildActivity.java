/*
 * Hosts the customer screens, which replace one another in R.id.mainlayout, starting with
 * MapPageActivity. The map SDK is initialised before the layout is set, and onDestroy stops
 * UpCustomerPiontService.
 */
package com.cn.pelveno.customer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.baidu.mapapi.SDKInitializer;
import com.cn.pelveno.service.UpCustomerPiontService;
import com.cn.pelveno.until.InfoSingleton;
import com.alvilix.api.AppUtils;

public class MainChildActivity extends FragmentActivity{
	
	/**
	 * Sends an implicit broadcast with action "close" and no extras.
	 */
	private void sendCloseBroadcast(){
		Intent closeIntent = new Intent();
		closeIntent.setAction("close");
		sendBroadcast(closeIntent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.mainchild_layout);
		// On re-creation the fragment manager restores the fragment already there, so a new map
		// page is added only the first time.
		if (savedInstanceState == null) {
			MapPageActivity mapfragment = new MapPageActivity();
	        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	        transaction.replace(R.id.mainlayout, mapfragment);
	        transaction.commit();
	    }
	}
	
	@Override
	protected void onDestroy() {
		Intent upCustomerPointService = new Intent(this, UpCustomerPiontService.class);
		stopService(upCustomerPointService);
		super.onDestroy();
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. If menuStauts records isOpen and the singleton says the menu is
		// showing, a "close" broadcast goes out instead of the double-back exit. In every other
		// case exitOnDoubleBack runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SharedPreferences prefs = this.getSharedPreferences("menuStauts",0);
			if(prefs.getBoolean("isOpen", false)){
				if (!InfoSingleton.getInfoData().isMenuShowing()) {
					AppUtils.exitOnDoubleBack(this);
				}else{
					sendCloseBroadcast();
				}
			}else{
				AppUtils.exitOnDoubleBack(this);
			}
		}else{
			// Other keys keep their default handling.
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
