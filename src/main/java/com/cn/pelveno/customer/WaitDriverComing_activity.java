/*
 * Shows the assigned driver on a map while the customer waits, with buttons to go back, call the
 * driver or cancel the order. Driver details come from InfoSingleton when it already holds a
 * non-empty driver id; otherwise a DriverInfoThread is started. loadDriverInfo parses driverJson
 * into the fields and writes them back to the singleton. With cached details, a message to
 * ComingMessageHandler and a ComingRefreshTask on the shared Timer run at once, and the task then
 * repeats every 60 seconds until onDestroy cancels the timer. Location updates run from onCreate
 * or onRestart until onStop, and the MapView is given the activity's pause, resume and destroy
 * callbacks.
 */
package com.cn.pelveno.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.alvilix.api.AppUtils;
import com.cn.pelveno.until.InfoSingleton;
import com.cn.pelveno.until.LoactionMap;
import com.cn.pelveno.until.OnTounchButton;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: WaitDriverComing_activity.java
 * @Package com.cn.pelveno.customer
 * @Description:等师傅页面
 */
@SuppressLint("HandlerLeak")
public class WaitDriverComing_activity extends Activity implements
		View.OnClickListener {

	/**
	 * One Timer per activity; onDestroy cancels it, which also stops refreshTask, and a cancelled
	 * Timer cannot schedule again.
	 */
	Timer timer = new Timer();// 定时器刷新
	String driverAccount;// 司机账号
	String driverName;// 司机姓名
	String driverId;// 司机id
	String driverPhone;// 司机电话
	String pendingText;
	LatLng driverLocation;// 司机的坐标
	/**
	 * Must be set before loadDriverInfo runs: a null here throws NullPointerException, which the
	 * JSONException catch does not cover.
	 */
	JSONObject driverJson;// 司机信息封装json
	private MapView mapView;// 地图
	BaiduMap baiduMap;// 百度地图
	private LoactionMap locationMap;// 定位
	TextView driverNameView;
	TextView driverJobView;
	ImageView driverImageView;
	BitmapDescriptor driverIcon;

	@SuppressWarnings("rawtypes")
	private HashMap infoMap;
	/**
	 * 刷新消息
	 */
	Handler handler = new ComingMessageHandler(
			WaitDriverComing_activity.this);
	/**
	 * 刷新任务调度
	 */
	TimerTask refreshTask = new ComingRefreshTask(this);

	/**
	 * 加载司机信息
	 */
	final void loadDriverInfo() {

		// 解析jsonObject
		try {
			// Keeps only the first character of driver_name and appends 师傅. An empty name gives
			// just 师傅.
			driverName = (driverJson.getString("driver_name").isEmpty() ? ""
					: driverJson.getString("driver_name").substring(0, 1))
					+ "师傅";// 司机name
			// getString throws JSONException on a missing key, so fields are assigned in order up
			// to the first missing one and all the singleton writes below are skipped; e.g. with
			// no driver_phone, driverName, driverId and driverAccount change but InfoSingleton
			// keeps its old values.
			driverId = driverJson.getString("driverid");// 司机ID
			driverAccount = driverJson.getString("driver_account");// 司机账号
			driverPhone = driverJson.getString("driver_phone");
			// 存入单例
			InfoSingleton.getInfoData().setDriverId(driverId);
			InfoSingleton.getInfoData().setDriverAccount(driverAccount);
			InfoSingleton.getInfoData().setDriverName(driverName);
			InfoSingleton.getInfoData().setDriverPhone(driverPhone);
		} catch (JSONException e) {

			e.printStackTrace();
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
		switch (v.getId()) {

		case R.id.drivergetBackImageButton:// 返回
			intent = new Intent(this, TheMain_Activity.class);
			startActivity(intent);
			// The transition override comes right after startActivity and finish, so the
			// right-to-left animation applies to this switch.
			this.finish();
			overridePendingTransition(R.anim.anim_in_righttoleft,
					R.anim.anim_out_righttoleft);
			break;
		case R.id.calldriverButton:// 给司机打电话
			// driverPhone stays null until either the cached branch of onCreate or loadDriverInfo
			// fills it, so a tap before driver data arrives does nothing.
			if (driverPhone == null || driverPhone.equals("")) {
				break;
			}
			// 给司机打电话
			AppUtils.callPhone(WaitDriverComing_activity.this,
					driverPhone);
			break;
		case R.id.deleorderButton:// 取消订单
			Toast.makeText(this, "对不起,该功能暂未开放", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.watdriverget_layout);

		// 得到数据
		infoMap = InfoSingleton.getInfoData().getImageCache();

		// 控件
		ImageButton backButton = (ImageButton) findViewById(R.id.drivergetBackImageButton);// 返回键
		Button callDriverButton = (Button) findViewById(R.id.calldriverButton);// 拨打电话
		Button deleOrderButton = (Button) findViewById(R.id.deleorderButton);// 取消订单
		driverNameView = (TextView) findViewById(R.id.drivername);
		driverJobView = (TextView) findViewById(R.id.driverjob);
		driverImageView = (ImageView) findViewById(R.id.driverImage);

		mapView = (MapView) findViewById(R.id.waitDrivermapView);
		baiduMap = mapView.getMap();
		mapView.showZoomControls(false);
		// 加载司机自定义图片图片
		driverIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.wd_driverloction);
		locationMap = new LoactionMap(this, mapView);

		// 地图显示层
		MapStatusUpdate msUpdate = MapStatusUpdateFactory.zoomTo(10);
		// Zoom level 10 is applied first, then the view is animated to a fixed default centre,
		// which stays until something else moves the map.
		baiduMap.setMapStatus(msUpdate);

		// 默认显示坐标
		MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(
				31.298886, 120.585316));
		// 移动显示层中心
		baiduMap.animateMapStatus(status);

		// 开启定位
		locationMap.startLocation();

		// 设置拨打电话按钮特效
		OnTounchButton.setTouchBackground(callDriverButton,
				R.drawable.green_border, R.drawable.green_border_down);
		// 设置取消订单按钮特效
		OnTounchButton.setTouchBackground(deleOrderButton,
				R.drawable.red_border, R.drawable.red_border_down);
		// 设置监听
		callDriverButton.setOnClickListener(this);
		deleOrderButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// driverId is copied from the singleton before the check, so on both branches it holds the
		// cached id, possibly null or empty.
		driverId = InfoSingleton.getInfoData().getDriverId();

		// 判断单例是否为空,不为空,说明已经拿到了数据,直接加载,为空则重新加载
		if (InfoSingleton.getInfoData().getDriverId() != null
				&& !InfoSingleton.getInfoData().getDriverId().equals("")) {

			// 加载司机的信息
			driverName = InfoSingleton.getInfoData().getDriverName();// 司机姓名
			driverAccount = InfoSingleton.getInfoData().getDriverAccount();
			driverPhone = InfoSingleton.getInfoData().getDriverPhone();

			// 每隔60秒,刷新司机位置
			handler.sendMessage(new Message());// 第一次不需要延时
			// Delay 0 makes the task's first run immediate, alongside the message sent just above;
			// later runs come every 60000 ms on the Timer's own thread, not the UI thread.
			timer.schedule(refreshTask, 0, 60000);
		} else {

			// 加载司机数据
			new DriverInfoThread(this).start();

		}
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {

		if (mapView != null) {

			// Setting mapView to null after destroying it makes the null checks in onPause and
			// onResume skip the map afterwards.
			mapView.onDestroy();
			mapView = null;
		}
		// 取消刷新定时器
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * 监听Back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The back key is passed to AppUtils.exitOnDoubleBack; super.onKeyDown is never called
			// and false is returned for every key.
			AppUtils.exitOnDoubleBack(WaitDriverComing_activity.this);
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

	@Override
	protected void onResume() {

		super.onResume();

		if (mapView != null) {
			mapView.onResume();
		}
	}

	/**
	 * Location updates started in onCreate, and again in onRestart, end here.
	 */
	@Override
	protected void onStop() {

		// 关闭定位
		locationMap.stopLocation(baiduMap);
		super.onStop();
	}

	@Override
	protected void onRestart() {

		super.onRestart();
		// 重新开启定位
		locationMap.startLocation();
	}

}
