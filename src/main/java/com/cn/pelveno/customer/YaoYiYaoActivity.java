/*
 * Turns a phone shake into an action on this fragment screen. While the fragment is resumed it
 * listens to the accelerometer. The first strong jolt plays a shake animation on the image and
 * starts a ShakeOrderThread that holds this fragment. When the view is created and the shared info
 * singleton has coupons, a dialog asks whether to use one; its confirm and cancel listeners also
 * receive this fragment. The back button stops the animation and replaces the screen with the map
 * page.
 */
package com.cn.pelveno.customer;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.cn.pelveno.until.InfoSingleton;
import com.cn.pelveno.view.CustomDialog;

import java.util.ArrayList;

public class YaoYiYaoActivity extends Fragment implements OnClickListener,
		SensorEventListener {

	ImageView shakeImage;
	private ImageButton backButton;// 返回按钮
	Animation shakeAnimation;
	private SensorManager sensorManager;
	/**
	 * Set true by the first qualifying jolt, and cleared in onDestroy when an animation had been
	 * loaded.
	 */
	boolean isShaking = false;// 是否在摇动
	CustomDialog couponDialog;// 优惠券对话框
	SharedPreferences loginPreferences;
	String dialogMessage;
	ArrayList chosenCoupons;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yiy_layout, container,
				false);
		backButton = (ImageButton) view.findViewById(R.id.yiyBackImageButton);
		shakeImage = (ImageView) view.findViewById(R.id.yiyImage);
		// 获取传感器管理器的实例
		sensorManager = (SensorManager) getActivity().getSystemService(
				Context.SENSOR_SERVICE);
		loginPreferences = getActivity().getSharedPreferences("LOGININFO",
				Context.MODE_PRIVATE);
		// With an empty coupon list no dialog appears and the screen is ready to shake at once.
		if (InfoSingleton.getInfoData().getCouponList().size() > 0) {
			couponDialog = new CustomDialog(getActivity(),
					R.style.publicdialog, R.layout.publicdialog_layout,
					"您有可使用的优惠券是否使用?");
			couponDialog.setCanceledOnTouchOutside(true);
			couponDialog.show();
			couponDialog
					.setConfirmListener(new ShakeUseCouponListener(YaoYiYaoActivity.this));
			couponDialog
					.setCancelListener(new CancelCouponListener(YaoYiYaoActivity.this));

		}
		backButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.yiyBackImageButton:
			// Clears the shake animation before the fragment is swapped out.
			if (null != shakeImage) {
				shakeImage.clearAnimation();
			}
			Fragment map = new MapPageActivity();
			FragmentManager mapFM = getActivity().getSupportFragmentManager();
			FragmentTransaction mapFT = mapFM.beginTransaction();
			// Replaces whatever fragment occupies the main layout; no back-stack entry is added
			// here.
			mapFT.replace(R.id.mainlayout, map);
			mapFT.commit();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// shakeAnimation stays null until a jolt loads it, so this cleanup is skipped if the user
		// never shook.
		if (null != shakeAnimation) {
			shakeImage.clearAnimation();
			shakeAnimation = null;
			isShaking = false;
		}
		super.onDestroy();
	}

	// 重写onPause( )方法，注销监听器
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so accelerometer events arrive only while the
		// fragment is in the foreground.
		sensorManager.unregisterListener(this);
		if (null != shakeAnimation) {
			shakeImage.clearAnimation();
		}
	}

	// 重写onResume( )方法，注册加速度传感器监听器
	@Override
	public void onResume() {
		super.onResume();
		// SENSOR_DELAY_GAME delivers events faster than the normal rate, so short jolts are less
		// likely to fall between samples.
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	// 实现SensorEventListener接口后实现的方法，监听传感器值是否改变
	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		// 如果检测到加速度传感器在变化则出发动画
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// Each axis reads in m/s² including gravity, about 9.8 at rest, so a reading above 14
			// on any axis needs a real jolt. isShaking stops every later event over the threshold
			// from restarting the animation and starting another order thread.
			if ((Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math
					.abs(values[2]) > 14) && !isShaking) {
				shakeAnimation = AnimationUtils.loadAnimation(getActivity(),
						R.anim.shake);
				shakeAnimation.reset();
				// Keeps the image at the animation's last frame after it ends, instead of snapping
				// back.
				shakeAnimation.setFillAfter(true);
				// 播放摇动动画
				shakeImage.startAnimation(shakeAnimation);
				isShaking = true;
				// The thread gets this fragment, so it runs once per accepted shake.
				ShakeOrderThread orderThread = new ShakeOrderThread(
						YaoYiYaoActivity.this);
				orderThread.start();
			}
		}

	}

}
