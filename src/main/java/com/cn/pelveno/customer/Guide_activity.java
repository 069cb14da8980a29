/*
 * Shows the first-run guide: the drawables in mPages become ImageView pages of the layout's
 * GuideView, in array order. After that the activity only waits for the GuideView to start the
 * next screen, which clears the first-run flag and closes the guide.
 */
package com.cn.pelveno.customer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.cn.pelveno.view.GuideView;
import com.peldetix.app.util.PreferencesHelper;

/**
 * 引导界面
 * Three full-screen guide pages in a GuideView. Pulling past the third page makes the GuideView
 * open Client_FragmentActivity (action "unLogin"); that ends the guide and the first run.
 */
public class Guide_activity extends Activity {
	private GuideView mGuideView;
	// 三张引导图
	private int[] mPages = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Must come before setContentView, as in User_activity.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The GuideView is inflated from the layout: only its (Context, AttributeSet) constructor
		// records the context and the page size.
		setContentView(R.layout.activity_guide);
		mGuideView = (GuideView) findViewById(R.id.guide_view);
		// Pages are added in array order, so guide_1 is the first page shown. Adding or removing a
		// drawable in mPages changes the page count with no other change needed.
		for (int i = 0; i < mPages.length; i++) {
			ImageView page = new ImageView(Guide_activity.this);
			page.setBackgroundResource(mPages[i]);
			mGuideView.addPage(page);
		}
	}

	/**
	 * The GuideView starts the next screen through this activity when the guide ends: the first
	 * run is then over, so Welcome_Activity no longer opens the agreement ("login"/"isfrist"), and
	 * the guide closes like the agreement screen before it.
	 */
	@Override
	public void startActivity(Intent intent) {
		// Any startActivity call from this activity clears the flag and closes the guide, not only
		// the GuideView's. The flag is written before the next screen starts.
		PreferencesHelper.getInstance().putBoolean(Guide_activity.this, "login", "isfrist", false);
		super.startActivity(intent);
		finish();
	}
}
