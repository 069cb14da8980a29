/*
 * Hosts the client fragments in fl_client_container and chooses the first one from the launching
 * intent's action: "unLogin" opens the login screen, "login" opens the map. Any other action is
 * only logged, and a null action leaves the container empty. The map SDK is initialised before the
 * layout is set, the screen is locked to portrait, and the back key is handled by a shared helper.
 */
package com.cn.pelveno.customer;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.baidu.mapapi.SDKInitializer;
import com.peldetix.android.client.base.BaseFragmentActivity;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.AppUtils;

public class Client_FragmentActivity extends BaseFragmentActivity {
    private String action;

	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
    	 super.onCreate(savedInstanceState); 
    	 // Initialised with the application context before setContentView, as the Baidu map SDK
    	 // needs before map views are inflated.
    	 SDKInitializer.initialize(getApplicationContext());
    	 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	 setContentView(R.layout.client_fragment_activity);
        action=getIntent().getAction();
        
        if(action!=null){
        if (action.equals("unLogin")) {
        	android.support.v4.app.Fragment login = new Client_Login();
        	ActivityNavigator.getInstance().replaceFragment(this, login, null, R.id.fl_client_container, "login" );
		}else if (action.equals("login")) {
			
			android.support.v4.app.Fragment map = new Client_Map();
			ActivityNavigator.getInstance().replaceFragment(this, map, null, R.id.fl_client_container, "map" );
		}else{
			Log.i("cus", "===意外情况====");
		}
     

        }  
    
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.getInstance().handleBackPress(this);
            // Returning true consumes the back key, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
