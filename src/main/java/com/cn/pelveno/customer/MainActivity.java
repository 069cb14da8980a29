/*
 * Shows the welcome screen and checks the network before going further. onCreate ends at once when
 * the launch intent only brings an existing task to the front. Otherwise it fixes portrait
 * orientation, writes VCODE into the "LOGIN" preferences, draws a screen-sized welcome bitmap,
 * starts the spinning ring and runs NetworkCheckTask, or asks the user to turn on the network when
 * none is available. onRestart repeats the check and, with no network, shows a toast and schedules
 * ExitTimerTask two seconds later. onDestroy cancels the exit timer, recycles the bitmap and stops
 * the ring.
 */
package com.cn.pelveno.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvilix.api.AppUtils;
import com.cn.pelveno.until.ScreenUtils;

import java.util.Timer;

@SuppressLint("ClickableViewAccessibility")
public class MainActivity extends Activity{
	
	/**欢迎页面**/
	private ImageView welcomeImage;
	
	/**欢迎页图片bitmap**/
	private Bitmap welcomeBitmap;
	
	String pendingText;
	
	int offsetX;

	int offsetY;
	
	float touchStartX;
	
	float touchStartY;
	
	int screenWidth;

	int screenHeight;
	
	RelativeLayout moveLayout;
	
	ImageView outerQuanImage,iconImage,arrowImage;
	
	TextView upFlushText;
	
	/**旋转动画**/
	Animation rotateAnimation,alphaOutAnimation,alphaInAnimation;
	
	/**指纹按钮**/
	private ImageButton fingerprintButton;
	
	/**退出倒计时**/
	private Timer exitTimer;

	/**进行旋转动画的图片**/
	ImageView roundImage;
	
	/**登录状态**/
	SharedPreferences loginPrefs;
	
	int retryCount;

	/**
	 * Switches from the start-up state set in onCreate, where only the icon and ring show, to the
	 * content state: the move layout, ring, arrow and text are shown and the icon is hidden.
	 */
	final void showContentViews(){
		moveLayout.setVisibility(View.VISIBLE);
		roundImage.setVisibility(View.VISIBLE);
		iconImage.setVisibility(View.GONE);
		arrowImage.setVisibility(View.VISIBLE);
		upFlushText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 无网络连接警告框
	 */
	public void showNetworkDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setMessage("您的网络没有打开是否前去打开？");
		// Both button listeners receive this activity.
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "是", new NetworkOpenListener(this));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "否", new NetworkCancelListener(this));
		dialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was only brought forward, so this
		// second instance closes. The return skips all setup, and the null checks in onDestroy
		// cover the fields left unset.
		if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){    
            finish();  
            return;  
        }
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.welcome_layout);
		
		//存储登录状态
		loginPrefs = this.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);

		// Written again on every creation, overwriting any earlier value.
		SharedPreferences.Editor loginEditor = loginPrefs.edit();
		loginEditor.putString("VCODE", "8");
		loginEditor.commit();
		
		welcomeImage = (ImageView) this.findViewById(R.id.welcome);
		fingerprintButton = (ImageButton) this.findViewById(R.id.zhiwenButton);
		outerQuanImage = (ImageView) this.findViewById(R.id.waiquan);
		moveLayout = (RelativeLayout) this.findViewById(R.id.movelayout);
		roundImage = (ImageView) this.findViewById(R.id.round);
		
		iconImage = (ImageView) this.findViewById(R.id.icon);
		arrowImage = (ImageView) this.findViewById(R.id.jiantou);
		upFlushText = (TextView) this.findViewById(R.id.upflush);
		
		// Start-up state: only the ring and the icon are visible.
		moveLayout.setVisibility(View.GONE);
		roundImage.setVisibility(View.VISIBLE);
		iconImage.setVisibility(View.VISIBLE);
		arrowImage.setVisibility(View.GONE);
		upFlushText.setVisibility(View.GONE);
		// Requested at screen size to keep the decoded bitmap small. It is recycled in onDestroy.
		welcomeBitmap = AppUtils.decodeSampledBitmap(this.getResources(), R.drawable.wd_welcome, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
		welcomeImage.setBackgroundDrawable(new BitmapDrawable(welcomeBitmap));
		
		// The animations below are loaded whichever branch runs, so the dialog and the spinning
		// ring can show together.
		if(AppUtils.isNetworkAvailable(this)){
			new NetworkCheckTask(this).execute();
		}else{
			showNetworkDialog();
		}
		
		//加载动画
		
		alphaInAnimation =AnimationUtils.loadAnimation(this, R.anim.welcome_alpha_in);
		
		//创建均匀效果的插值器
		LinearInterpolator alphaInInterpolator = new LinearInterpolator();

		//为动画添加插值器
		alphaInAnimation.setInterpolator(alphaInInterpolator);
		
		alphaOutAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_alpha_out);
		
		//创建均匀效果的插值器
		LinearInterpolator alphaOutInterpolator = new LinearInterpolator();

		//为动画添加插值器
		alphaOutAnimation.setInterpolator(alphaOutInterpolator);
		
		rotateAnimation =AnimationUtils.loadAnimation(this, R.anim.rotaterepeat);
		
		//创建均匀效果的插值器
		LinearInterpolator lirnerInterpoler = new LinearInterpolator();

		//为动画添加插值器
		rotateAnimation.setInterpolator(lirnerInterpoler);
		
		// Only the rotation starts here. The two alpha animations are just loaded into fields.
		roundImage.startAnimation(rotateAnimation);
		
		/**指纹键的触碰事件**/
		fingerprintButton.setOnTouchListener(new FingerprintTouchListener(this));
		
	}

	

	@Override
	protected void onDestroy() {
		if(exitTimer != null){
			exitTimer.cancel();
			exitTimer = null;
		}
		if(welcomeBitmap != null){
			welcomeBitmap.recycle();
			welcomeBitmap = null;
		}
		if(roundImage != null){
			roundImage.clearAnimation();
			
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		if(AppUtils.isNetworkAvailable(this)){
			new NetworkCheckTask(this).execute();
		}else{
			Toast.makeText(this, "抱歉,您的网络设置未打开,App即将退出", Toast.LENGTH_SHORT).show();
			// Any pending exit is cancelled first, so only one is ever scheduled. Example: two
			// restarts without network 1 s apart give one exit, 2 s after the second restart.
			if(exitTimer != null){
				exitTimer.cancel();
			}
			exitTimer = new Timer();
			// Runs once, 2000 ms later, on the Timer's background thread.
			exitTimer.schedule(new ExitTimerTask(this), 2000);
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
