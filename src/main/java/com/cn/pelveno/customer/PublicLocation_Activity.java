/*
 * Lets the user pick a start point on a Baidu map whose pin stays fixed on screen. onCreate builds
 * the map, a GeoCoder, a location client and the listener objects, each given this activity. The
 * first refresh() call measures the pin and geocodes the saved city and start address. A
 * successful geocode stores the coordinates under "lat"/"lon" in MyApplication, then either closes
 * the screen when finishOnLocate is set or pans the map and reverse-geocodes. The nearby POIs from
 * that reverse geocode fill the names and addresses lists that back the suggestion list.
 */
package com.cn.pelveno.customer;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.cn.pelveno.adapter.LocationAdapter;
import com.peldetix.android.client.map.DriverMarkerOverlay;
import com.peldetix.app.util.PreferencesHelper;

import java.util.ArrayList;

/**
 * 选择地图上一个起始点，并返回经纬度.
 *
 */
public class PublicLocation_Activity extends Activity implements
		View.OnClickListener,OnGetGeoCoderResultListener,LocationRefresher {
	/** 返回按钮 **/
	private ImageButton backButton;
	/** 定位按钮 **/
	ImageButton locateButton;
	/** 搜索框 **/
	EditText searchInput;
	/** mapview **/
	private MapView mapView;
	/** baidumap **/
	BaiduMap baiduMap;
	/** 中间的定位图标 **/
	ImageView pinImage;

	/** 位置列表 **/
	private ListView resultList;
	/** 适配 **/
	LocationAdapter resultAdapter;
	/**
	 * Parallel lists: entry i of names and entry i of addresses describe the same POI. Both are
	 * handed to LocationAdapter and refilled in place before notifyDataSetChanged.
	 */
	ArrayList names = new ArrayList();
	private ArrayList addresses = new ArrayList();

	/** 动画**/
	private Animation spinAnimation;
	/**
	 * Taken from the pin's background in onCreate and set to play once.
	 */
	AnimationDrawable pinAnimation;

	/**自定义百度监听**/
	PublicLocationListener locationListener;

	/** baidu **/
	Projection projection;
	/**
	 * The bottom-centre pixel of the pin, which is the screen point the pin's tip marks.
	 */
	Point centerPoint;
	LatLng location;
	private int centerX;
	private int centerY;
	int pinWidth;
	int pinHeight;

	GeoCoder geoCoder;
	LocationClient locationClient;
	private PoiSearch poiSearch = null;

	ViewTreeObserver treeObserver;

	/**
	 * locating keeps repeated taps from restarting the spin and the client. When finishOnLocate is
	 * set, the next successful geocode closes the activity instead of moving the map.
	 */
	boolean locating = false;
	boolean finishOnLocate = false;
	/**
	 * Set to this activity in onCreate.
	 */
	LocationRefresher callback;

	@Override
	public void refresh() {

		// Zero for both coordinates means the pin has not been measured, so this block runs once,
		// after layout has given the pin a size. For example, a pin at left 500 and width 40 gives
		// centerX 520, and centerY is the pin's bottom edge.
		if (centerX == 0 && centerY == 0) {

			projection = baiduMap.getProjection();
			pinWidth = pinImage.getWidth();
			pinHeight = pinImage.getHeight();
			centerX = pinImage.getLeft() + pinWidth / 2;
			centerY = pinImage.getBottom();
			centerPoint = new Point(centerX, centerY);

			// Both values fall back to an empty string when the preference is missing.
			String city = PreferencesHelper.getInstance().getString(
					PublicLocation_Activity.this, "info", "cityName", "");
			String start = PreferencesHelper.getInstance().getString(
					PublicLocation_Activity.this, "info", "startAddress", "");
			// The answer arrives asynchronously in onGetGeoCodeResult.
			geoCoder.geocode(new GeoCodeOption()
					.city(city).address(start));
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.client_changestartpoint_back_imagebutton:
			finish();
			break;

		case R.id.client_changestartpoint_locus_imagebutton:
			// The isStarted check keeps an already running client from being started a second
			// time.
			if (!locating) {
				// 开启定位动画
				locating = true;
				locateButton.setBackgroundResource(R.drawable.map_locate_select);
				locateButton.startAnimation(spinAnimation);
				// 开启定位
				if (!locationClient.isStarted()) {
					locationClient.start();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The Baidu SDK must be initialised before the layout containing the MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_client_changestartpoint_map);
		super.onCreate(savedInstanceState);
		callback = this;

		// 控件初始化
		pinImage = (ImageView) findViewById(R.id.client_changestartpoint_pin);
		backButton = (ImageButton) findViewById(R.id.client_changestartpoint_back_imagebutton);
		locateButton = (ImageButton) findViewById(R.id.client_changestartpoint_locus_imagebutton);
		searchInput = (EditText) findViewById(R.id.client_changestartpoint_search);
		mapView = (MapView) findViewById(R.id.client_changestartpoint_map);
		baiduMap = mapView.getMap();
		resultList = (ListView) findViewById(R.id.client_changestartpoint_list);

		// poi搜索服务
		poiSearch = PoiSearch.newInstance();

		// 适配
		resultAdapter = new LocationAdapter(PublicLocation_Activity.this, addresses, names,
				PreferencesHelper.getInstance().getString(
						PublicLocation_Activity.this, "info", "startAddress",""));
		resultList.setAdapter(resultAdapter);

		// 动画加载
		spinAnimation = AnimationUtils.loadAnimation(
				PublicLocation_Activity.this, R.anim.rotate_animation);
		LinearInterpolator lin = new LinearInterpolator();
		spinAnimation.setInterpolator(lin);

		// The animation resource is set as the background and then read back, so the cast to
		// AnimationDrawable depends on R.anim.pin_animation being a frame animation.
		pinImage.setBackgroundResource(R.anim.pin_animation);
		pinAnimation = (AnimationDrawable) pinImage.getBackground();
		pinAnimation.setOneShot(true);
		// 初始化BaiduMap
		mapView.showZoomControls(false);
		// The map opens at zoom level 13 with the built-in zoom buttons hidden.
		MapStatusUpdate mapStatus = MapStatusUpdateFactory.zoomTo(13f);
		baiduMap.setMapStatus(mapStatus);
		baiduMap.setMyLocationEnabled(true);
		// 初始化GeoCoder
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);

		// 初始化定位客户端及参数
		locationClient = new LocationClient(this);
		locationListener = new PublicLocationListener(PublicLocation_Activity.this);
		locationClient.registerLocationListener(locationListener);
		// GPS is on, coordinates are in Baidu's bd09ll latitude/longitude, and results include
		// address data. A scan span of 5000 ms requests a fresh fix every five seconds while the
		// client runs.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		option.setAddrType("all");// 返回的定位结果包含地址信息
		locationClient.setLocOption(option);

		backButton.setOnClickListener(this);
		locateButton.setOnClickListener(this);
		// 文本输入框
		searchInput
				.addTextChangedListener(new AddressTextWatcher(PublicLocation_Activity.this));

		resultList
				.setOnItemClickListener(new AddressSuggestionClickListener(PublicLocation_Activity.this));

		// Touch and map-loaded events go to helper objects that hold this activity.
		baiduMap.setOnMapTouchListener(new MapTouchListener(PublicLocation_Activity.this));

		baiduMap.setOnMapLoadedCallback(new MapLoadedListener(PublicLocation_Activity.this));
	}

	@Override
	protected void onDestroy() {

		// The location client is stopped and map location is turned off before the MapView is
		// destroyed. The search objects are released after that.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
		if (baiduMap != null) {
			baiduMap.setMyLocationEnabled(false);
		}
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}
		poiSearch.destroy();
		geoCoder.destroy();
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Only a non-null result with NO_ERROR updates state. Anything else just shows a toast.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			location = result.getLocation();
			// The coordinates are stored as strings.
			MyApplication.getInstance().putValue("lat",String.valueOf(location.latitude));
			MyApplication.getInstance().putValue("lon",String.valueOf(location.longitude));

			if (finishOnLocate) {
				finish();
			} else {
				// 转化地图中心点坐标系
				LatLng converted = DriverMarkerOverlay.getInstance()
						.computeOffsetPosition(location, projection, pinWidth, pinHeight);
				MapStatusUpdate mapStatus = MapStatusUpdateFactory
						.newLatLng(converted);
				baiduMap.animateMapStatus(mapStatus);

				// The raw geocoded location, not the offset one, is used to look up nearby POIs.
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
						.location(location));

			}
		} else {
			// 弹出提示
			Toast.makeText(PublicLocation_Activity.this, "抱歉，位置获取异常，请重新选择", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// The lists are cleared first, so each result replaces the earlier suggestions instead of
		// adding to them.
		names.clear();
		addresses.clear();
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			// A successful result with no POI list leaves both lists empty.
			if (result.getPoiList() != null) {
				for (PoiInfo info : result.getPoiList()) {
					names.add(info.name);
					addresses.add(info.address);
				}
			}
			resultAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		// The MapView receives the lifecycle calls it needs from its hosting activity.
		if (mapView != null) {
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		if (mapView != null) {
			mapView.onResume();
		}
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
