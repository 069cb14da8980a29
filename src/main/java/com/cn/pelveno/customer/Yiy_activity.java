/*
 * Runs the shake-to-find screen: while resumed it listens to the accelerometer, and a reading
 * beyond 14 on any axis shakes the image and, if shakeEnabled is set, starts one ShakeThread and
 * clears the flag. findNearestDriver finds the smallest distance among drivers entries whose
 * dstatus_one is "1" and returns the first entry with that distance. ServerApi is fetched once in
 * onCreate, and handler is a ShakeMessageHandler bound to this activity.
 */
package com.cn.pelveno.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvilix.api.AppUtils;
import com.alvilix.api.ServerApi;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: Yiy_activity.java
 * @Package com.cn.pelveno.customer
 * @Description:摇一摇界面
 */
@SuppressLint("HandlerLeak")
public class Yiy_activity extends Activity implements SensorEventListener,
		View.OnClickListener {

	private SensorManager sensorManager;// 传感器
	private Thread shakeThread;// 摇一摇线程
	ImageView shakeImage;// 摇一摇图片
	TextView hintText;// 提示文字
	/**
	 * Gate for starting a ShakeThread; it is cleared right after one starts, so later shakes only
	 * replay the animation.
	 */
	boolean shakeEnabled = true;
	/**
	 * 附近的司机集
	 */
	ArrayList drivers = new ArrayList();
	/**
	 * 封装的JSONObject
	 */
	JSONObject nearestDriver;
	
	ServerApi serverApi;
	/**
	 * 最新一次的状态
	 */
	String lastStatus;
	/**
	 * 更新UI
	 */
	Handler handler = new ShakeMessageHandler(
			Yiy_activity.this);

	/**
	 * 寻找最近的司机
	 * 
	 * @return 距离最短的司机
	 */
	final JSONObject findNearestDriver() {

		// Drivers with dstatus_one "1" set shortestDistance. Once all drivers are scanned, the match
		// is made by string equality of each distance, read as a double, against
		// shortestDistance + "", so "2" and "2.0" both match 2.0. An empty or null drivers list, or
		// one without such a driver, returns null.
		JSONObject object = null;// 封装距离最短的订单数据
		String distanceString;// 最短距离字符串
		JSONObject orderObject;
		// -1 means no distance yet; the first status-"1" entry replaces it, later ones only if
		// smaller.
		double shortestDistance = -1;
		// 如果订单数据集合不存在,直接返回空
		if (drivers == null || drivers.size() <= 0) {

			return null;
		}
		// 开始查询所有的dstatus_one=1的数据
		for (int i = 0; i < drivers.size(); i++) {

			// 得到订单的JSONObject
			orderObject = (JSONObject) drivers.get(i);
			try {

				// 判断状态为初始就再进行筛选
				if (orderObject.getString("dstatus_one").equals("1")) {

					// 拿取第一个距离
					if (shortestDistance < 0) {

						// A distance that isn't a number throws NumberFormatException from
						// Double.valueOf, which neither JSONException catch handles.
						shortestDistance = Double.valueOf(orderObject
								.getString("distance"));
					} else { // 开始筛选最短的
						if (shortestDistance > Double.valueOf(orderObject
								.getString("distance"))) {

							// 获取最短距离
							shortestDistance = Double.valueOf(orderObject
									.getString("distance"));
						}
					}
				}

			} catch (JSONException e) {

				// A JSONException here skips only that entry, and scanning continues with the next
				// one.
				e.printStackTrace();
			}
		}
		// 获取距离的字符串
		distanceString = shortestDistance + "";
		// 开始查询距离提供订单数据
		try {
			// Example: distances "1" (status "0"), "3.5" and "2" (both status "1") give
			// shortestDistance 2.0 and distanceString "2.0"; this loop compares "1.0", "3.5",
			// "2.0" and returns the third entry. The first entry in list order with an equal
			// distance is returned whatever its dstatus_one, and a JSONException here ends the
			// search with null.
			for (int j = 0; j < drivers.size(); j++) {

				// 得到其中的一个订单的jsonObject
				object = (JSONObject) drivers.get(j);

				// 判断是否是当前jsonobject的距离和最短距离相等
				if ((Double.valueOf(object.getString("distance")) + "").equals(distanceString)) {

					// 如果距离等于那么,那么找到最短距离
					return object;
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return null;
	}

	/*
	 * 加速度
	 * 
	 * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware
	 * .SensorEvent)
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {

		if (shakeThread != null) {

			shakeThread = null;
		}

		// A new ShakeThread object is made for every sensor event, but it is only started when the
		// reading passes the threshold and shakeEnabled is true.
		shakeThread = new ShakeThread(this);

		// 传感器类型
		int sensorType = event.sensor.getType();
		// values[0]:X轴，values[1]：Y轴，values[2]：Z轴
		float[] values = event.values;

		if (sensorType == Sensor.TYPE_ACCELEROMETER) {

			// TYPE_ACCELEROMETER includes gravity, about 9.8 on the downward axis when still, so
			// 14 needs real movement; e.g. values (3, 15.2, 8) pass on Y.
			if ((Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math
					.abs(values[2]) > 14)) {

				// 摇动图片
				// 左右晃动
				TranslateAnimation translateAnimation = new TranslateAnimation(
						0, -5f, 0, 0);
				// 回弹
				OvershootInterpolator interpolator = new OvershootInterpolator();
				translateAnimation.setInterpolator(interpolator);
				// The image moves from 0 to -5 pixels on X over 100 ms, repeating forever in
				// reverse, so it jiggles until cleared or replaced; each qualifying event restarts
				// it.
				translateAnimation.setDuration(100);
				// 无限重复
				translateAnimation.setRepeatCount(Animation.INFINITE);
				// 反向
				translateAnimation.setRepeatMode(TranslateAnimation.REVERSE);

				shakeImage.startAnimation(translateAnimation);

				if (shakeEnabled) {

					Log.i("customer", "------正在摇动-------");
					// 开启摇一摇线程
					shakeThread.start();
					shakeEnabled = false;
				}
			}

		}

	}

	/*
	 * 点击事件
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		Intent intent = null;

		intent = new Intent(this, TheMain_Activity.class);
		startActivity(intent);
		this.finish();
		overridePendingTransition(R.anim.anim_in_righttoleft,
				R.anim.anim_out_righttoleft);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.yaoyiyao_layout);
		// 传感器
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		// 控件
		shakeImage = (ImageView) findViewById(R.id.yiyImage);// 摇一摇图片
		hintText = (TextView) findViewById(R.id.finddriverText);// 提示文字
		ImageButton backButton = (ImageButton) findViewById(R.id.yaoyiyaoBackImageButton);

		// 设置监听
		backButton.setOnClickListener(this);

		// 初始化数据获取
		serverApi = ServerApi.getInstance();
		

	}

	/**
	 * 监听Back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// As on the other screens, back goes to AppUtils.exitOnDoubleBack and super.onKeyDown
			// is never called.
			AppUtils.exitOnDoubleBack(Yiy_activity.this);
		}
		return false;
	}

	@Override
	protected void onPause() {

		// Unregistering here and registering in onResume limits sensor events, and so new shakes,
		// to the time the screen is in the foreground.
		super.onPause();
		// 取消监听
		sensorManager.unregisterListener(this);
	}

	@SuppressWarnings("static-access")
	@Override
	protected void onResume() {

		// SENSOR_DELAY_GAME is read through the instance, which is why static-access is
		// suppressed; it asks for a fast event rate so short shakes are caught.
		super.onResume();

		// 注册监听器
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				sensorManager.SENSOR_DELAY_GAME);
	}

}
