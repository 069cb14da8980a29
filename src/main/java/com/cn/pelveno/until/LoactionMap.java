/*
 * Feeds Baidu location updates onto a MapView. startLocation binds the map, zooms to level 13 and
 * starts a client that requests a fix every 5000 ms, and MyLocationListener handles each fix. Each
 * fix moves the location marker and records the latest coordinates. A fix with an address writes
 * the city and a joined address into the shared info data and stops the client, and the first fix
 * also centers the map and saves lat/lon. stopLocation stops updates and saves the last
 * coordinates to the "data" preferences.
 */
package com.cn.pelveno.until;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

@SuppressLint("CommitPrefEdits")
public class LoactionMap {
	private Context context;
	private MapView mapView;
	BaiduMap baiduMap;// 百度地图的控制器
	MyLocationData locationData;
	LocationClient locationClient;// 声明LocationClient类,定位的客户端
	private MyLocationListener locationListener;// 定位的监听器
	double latitude, longitude; // 纬度,经度
	private SharedPreferences prefs;// 私有数据
	SharedPreferences.Editor prefsEditor;
	/**
	 * firstLocation stays true until the first fix is handled, and that fix sets hasLocated.
	 * startLocation resets neither flag, so a restart does not center the map again.
	 */
	public boolean firstLocation = true;
	public boolean hasLocated = false;
	public LoactionMap(Context context, MapView mapview) {
		this.context = context;
		this.mapView = mapview;
		prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}

	/*
	 * 开始定位
	 */
	public void startLocation() {

		// Tears down a running client before creating a new one, so calling startLocation twice
		// does not leave two clients delivering fixes.
		if (baiduMap != null && locationClient != null
				&& locationClient.isStarted()) {
			baiduMap.setMyLocationEnabled(false);// 关闭定位
			locationClient.stop(); // 程停止定位服务
			baiduMap = null;
			locationClient = null;
		}
		// 获得地图控制器 --赋给过控制器baiduMap
		baiduMap = mapView.getMap();
		// 开启定位图层
		baiduMap.setMyLocationEnabled(true);
		// 定义地图状态
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(13f);
		baiduMap.setMapStatus(mapStatusUpdate);

		// 定位初始化
		locationClient = new LocationClient(context);// 定位的客户端
		// 构造定位配置 ,自己赋给配置信息 可获取定位信息
		locationListener = new MyLocationListener(); // 创建定位的监听器
		// 注册定位监听
		locationClient.registerLocationListener(locationListener);

		// 配置定位Location
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		option.setAddrType("all");// 返回的定位结果包含地址信息
		// 赋给定位配置
		locationClient.setLocOption(option);
		if (!locationClient.isStarted()) {
			locationClient.start();// 调用此方法开始定位
		}
	}

	/*
	 * 停止定位 实例
	 */
	public void stopLocation(BaiduMap baiduMap) {
		// The check uses the map passed in, not the field, so passing null skips stopping the
		// client but still saves coordinates. With no fix yet, both saved values are "0.0".
		if (baiduMap != null && locationClient != null
				&& locationClient.isStarted()) {
			baiduMap.setMyLocationEnabled(false);// 关闭定位
			locationClient.stop(); // 程停止定位服务
		}
		String lat = String.valueOf(latitude);
		String lon = String.valueOf(longitude);
		prefsEditor.putString("lat", lat);
		prefsEditor.putString("lon", lon);
		prefsEditor.commit();
	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdlocation) {

			locationData = new MyLocationData.Builder()
					.accuracy(bdlocation.getRadius()) // 设置定位数据的精度信息，单位:米
					.direction(100f) // 设置定位数据的方向信息，0-360
					.latitude(bdlocation.getLatitude()) // 设置定位数据的纬度
					.longitude(bdlocation.getLongitude()) // 设置定位数据的经度
					.build();
			latitude = bdlocation.getLatitude();// 获取当前的纬度
			longitude = bdlocation.getLongitude();// 获取当前的经度
			// Uses the baiduMap field, which startLocation sets before the client starts.
			baiduMap.setMyLocationData(locationData); // 把定位数据给地图

			// Parts are joined with no separator, and a missing street or street number is left
			// out. A null province, city or district appends "null", so the result is never empty
			// and any address fix stops the client.
			if (bdlocation.getAddrStr() != null) {
				StringBuffer sb = new StringBuffer();
				String city = bdlocation.getCity();
				InfoSingleton.getInfoData().setCity(city);
				sb.append(bdlocation.getProvince());
				sb.append(bdlocation.getCity());
				sb.append(bdlocation.getDistrict());
				sb.append(bdlocation.getStreet() == null ? "" : bdlocation.getStreet());
				sb.append(bdlocation.getStreetNumber() == null ? "" : bdlocation.getStreetNumber());
				String address = sb.toString(); // 赋给了地址信息 + 当前定位信息
				InfoSingleton.getInfoData().setAddress(address);
				if (address != null && !address.equals("")) {
					locationClient.stop();
				}
			}

			if (firstLocation) {
				firstLocation = false;
				LatLng ll = new LatLng(latitude, longitude);
				Log.i("customer", "-isFristLocation--->" + ll);
				InfoSingleton.getInfoData().setLatitude(latitude);
				InfoSingleton.getInfoData().setLongitude(longitude);
				MapStatusUpdate update = MapStatusUpdateFactory
						.newLatLng(ll);
				baiduMap.animateMapStatus(update);
				hasLocated = true;
				// These are the same "lat" and "lon" keys stopLocation writes, so the stored pair
				// holds this first fix until stopLocation overwrites it with the latest.
				String lat = String.valueOf(latitude);
				String lon = String.valueOf(longitude);
				prefsEditor.putString("lat", lat);
				prefsEditor.putString("lon", lon);
				prefsEditor.commit();
			}
		}
	}
}
