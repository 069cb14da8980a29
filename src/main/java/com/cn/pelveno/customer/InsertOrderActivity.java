/*
 * Runs a waiting screen with two spinning rings and a seconds counter. onCreateView inflates the
 * layout, starts the inner and outer ring animations with linear interpolators, shows the starting
 * value of remainingSeconds and schedules CountdownTask every second on a Timer, and the back
 * button gets BackClickListener. CountdownTask, BackClickListener and InsertOrderHandler each
 * receive this fragment. onDestroy cancels the timer, stops the ring animations and cancels
 * loadTask if it is still running, before the fragment is torn down.
 */
package com.cn.pelveno.customer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;

import java.util.Timer;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class InsertOrderActivity extends Fragment {
	
	/**地图View**/
	private MapView mapView;
	
	/**外圈动画**/
	private Animation outerAnimation;
	
	/**内圈动画**/
	private Animation innerAnimation;
	
	private ImageView animView;
	
	Animation rotateAnimation;
	
	JSONObject orderInfo;
	
	/**倒计时秒数**/
	int remainingSeconds = 90;
	
	/**定时器**/
	Timer countdownTimer;
	
	/**显示倒计时的TextView**/
	TextView timerView;
	
	private ImageView outerRound;
	private ImageView innerRound;
	
	/**
	 * Created when the fragment is constructed, so it exists before onCreateView starts the timer.
	 */
	Handler handler = new InsertOrderHandler(this);
	
	WaitTask loadTask;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View root = inflater.inflate(R.layout.watingdriver_layout, container, false);
		ImageButton backImageBtn = (ImageButton) root.findViewById(R.id.watBackImageButton);
		timerView = (TextView) root.findViewById(R.id.timerText);
		outerRound = (ImageView) root.findViewById(R.id.waiRound);
		innerRound = (ImageView) root.findViewById(R.id.neiRound);
		
		//创建均匀效果的插值器

		LinearInterpolator lirnerInterpoler = new LinearInterpolator();

		// Each animation gets its own interpolator instance.
		LinearInterpolator lirnerInterpoler_2 = new LinearInterpolator();

		innerAnimation=AnimationUtils.loadAnimation(this.getActivity(), R.anim.rotaterepeat_nei);
		outerAnimation=AnimationUtils.loadAnimation(this.getActivity(), R.anim.rotaterepeat_wai);
		
		innerAnimation.setInterpolator(lirnerInterpoler);
		outerAnimation.setInterpolator(lirnerInterpoler_2);
		
		//通知lable更改
		timerView.setText(remainingSeconds+"");
		
		// A java.util.Timer runs its tasks on its own background thread, not on the UI thread.
		countdownTimer = new Timer();
		
		//开启定时倒计时
		countdownTimer.schedule(new CountdownTask(this), 0, 1000);
		
		//开启动画
		outerRound.startAnimation(outerAnimation);
		innerRound.startAnimation(innerAnimation);
		
		backImageBtn.setOnClickListener(new BackClickListener(this));
		
		return root;
	}

	@Override
	public void onDestroy() {
		if(animView != null)
			animView.clearAnimation();
		if(mapView != null){
			mapView.onDestroy();
			mapView = null;
		}
		// A cancelled Timer runs no further tasks and cannot be scheduled again.
		if(countdownTimer != null){
			countdownTimer.cancel();
		}
		
		innerRound.clearAnimation();
		outerRound.clearAnimation();
		
		// cancel(true) is called only on a task not already cancelled, and true asks for it to be
		// interrupted if it is running.
		if(loadTask != null){
			if(!loadTask.isCancelled()){
				loadTask.cancel(true);
			}
		}
		
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(mapView != null)
			mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(mapView != null)
			mapView.onResume();
	}

}
