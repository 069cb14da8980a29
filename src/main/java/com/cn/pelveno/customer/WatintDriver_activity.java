/*
 * Shows a searching screen: it starts FindDriverService, places a customer marker on the map at
 * the position saved in the SharedPreferences file "data" (or a fixed default pair), and spins the
 * car image until the activity ends. An OrderReceiver listening for the GETORDER broadcast is
 * registered in onCreate and unregistered in onDestroy, which also stops the service and clears
 * the animation. The back button returns to TheMain_Activity.
 */
package com.cn.pelveno.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.cn.pelveno.service.FindDriverService;
import com.alvilix.api.AppUtils;

/**
 * @Title: WatintDriver_activity.java
 * @Package com.cn.pelveno.customer 
 * @Description:找司机页面
 */
public class WatintDriver_activity extends Activity implements View.OnClickListener {

	private MapView mapView;// 地图
	private BaiduMap baiduMap;// 百度地图
	private Animation rotateAnimation;// 找司机
	private ImageView carImage;// 车图片
	private double longitude;// 客户经度
	private double latitude;// 客户纬度
	/**
	 * Held so onDestroy can unregister the same instance that registerOrderReceiver registered.
	 */
	private OrderReceiver orderReceiver;// 订单receiver

	/**
	 * 注册广播
	 */
	public void registerOrderReceiver() {
		// 注册接收广播
		orderReceiver = new OrderReceiver(
				WatintDriver_activity.this);
		// 创建一个意图过滤器

		IntentFilter filter = new IntentFilter();
		// Only broadcasts with the action GETORDER reach orderReceiver; registerOrderReceiver must
		// run once per instance, since onDestroy unregisters just the receiver currently in this
		// field.
		filter.addAction("GETORDER");
		registerReceiver(orderReceiver, filter);
	}

	/*
	 * 点击事件
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		Intent intent = null;

		// The view id is not checked: backButton is the only view given this listener, so any
		// click returns to TheMain_Activity and finishes this screen.
		intent  = new Intent(this, TheMain_Activity.class);
		startActivity(intent);
		this.finish();
		overridePendingTransition(R.anim.anim_in_righttoleft,
				R.anim.anim_out_righttoleft);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.watingdriver_layout);
		this.startService(new Intent(this,FindDriverService.class));

		// 控件
		ImageButton backButton = (ImageButton) findViewById(R.id.watBackImageButton);// 返回键
		carImage = (ImageView) findViewById(R.id.finddriverImage);// 找司机图片

		// 地图
		mapView = (MapView) findViewById(R.id.findDrivermapView);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		// 获取定位坐标
		SharedPreferences prefs = getSharedPreferences("data",
				Context.MODE_PRIVATE);
		String startLatiude = prefs.getString("lat", null);
		String startLongitude = prefs.getString("lon", null);

		// 判断经纬度是否为空
		if (startLatiude != null && startLongitude != null) {

			latitude = Double.valueOf(startLatiude);
			longitude = Double.valueOf(startLongitude);
		} else {
			// 使用初始化坐标
			latitude = 31.298886;
			longitude = 120.585316;
		}

		// 地图显示层
		MapStatusUpdate msUpdate = MapStatusUpdateFactory.zoomTo(15);
		// Zoom 15 is set first; the animate call below then only moves the centre to the
		// customer's point and keeps that zoom.
		baiduMap.setMapStatus(msUpdate);

		// 添加图层
		LatLng point = new LatLng(latitude, longitude);
		// 构建MarkerOption，用于在地图上添加标记
		BitmapDescriptor customMark = BitmapDescriptorFactory
				.fromResource(R.drawable.wd_kehu);
		MarkerOptions option = new MarkerOptions().position(point).icon(
				customMark);

		// 在地图上添加标记
		baiduMap.addOverlay(option);

		// 移动到客户所在坐标
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(point);
		baiduMap.animateMapStatus(msu);

		// 给车图片 设置动画
		rotateAnimation = AnimationUtils
				.loadAnimation(this, R.anim.rotaterepeat);
		// 线性插值器，使动画匀速
		LinearInterpolator lin = new LinearInterpolator();
		// The linear interpolator gives constant angular speed, so repeated cycles of rotaterepeat
		// join without easing in or out.
		rotateAnimation.setInterpolator(lin);
		carImage.startAnimation(rotateAnimation);// 开启动画
		// 设置监听
		backButton.setOnClickListener(this);

		// 注册广播
		registerOrderReceiver();
		
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		
		// Pairs with startService in onCreate; stopService on a service that is not running has no
		// effect.
		this.stopService(new Intent(this,FindDriverService.class));

		// 取消车的动画
		if (carImage != null) {
			carImage.clearAnimation();
		}

		if (mapView != null) {

			mapView.onDestroy();
			mapView = null;
		}
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so this relies on onCreate having called registerOrderReceiver exactly once.
		unregisterReceiver(orderReceiver);
		super.onDestroy();
	}

	/**
	 * 监听Back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			AppUtils.exitOnDoubleBack(WatintDriver_activity.this);
		}
		return false;
	}

	@Override
	protected void onPause() {

		super.onPause();

		if (mapView != null) {

			mapView.onPause();
		}
	}

	/**
	 * 恢复
	 */
	@Override
	protected void onResume() {

		super.onResume();

		if (mapView != null) {
			mapView.onResume();
		}
	}

}
