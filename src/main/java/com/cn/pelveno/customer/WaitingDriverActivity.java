/*
 * Shows the map while the customer waits for a driver, with the route distance and travel time.
 * onCreateView sets zoom level 13, prepares a detached info view whose texts show a placeholder,
 * registers this fragment as the route-plan listener and starts DriverRouteTask.
 * onGetDrivingRouteResult redraws the map with a passenger marker at latitude/longitude and the
 * info view, rendered to a bitmap, at the location kept in InfoSingleton. The back button cancels
 * refreshTimer and returns to the map page, and the delete button opens DeleActivity. onDestroy
 * releases the route search, the map view, the timer and the marker icons.
 */
package com.cn.pelveno.customer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.cn.pelveno.until.InfoSingleton;
import com.alvilix.api.AppUtils;

import java.text.DecimalFormat;
import java.util.Timer;

/**
 * 等待司机接单界面
 *
 */
@SuppressLint({ "InflateParams" })
public class WaitingDriverActivity extends Fragment implements View.OnClickListener,OnGetRoutePlanResultListener{

	/**Map程序需要的变量**/
	/**地图**/
	BaiduMap baiduMap;
	/**地图控件**/
	private MapView mapView;
	/**距离KM**/
	private double distanceKm;
	/**距离M**/
	private int distanceMeters;
	/**时间S**/
	private int durationSeconds;
	/**司机定位点 自定义Overlay**/
	private View placeIconView;
	/**司机定位点 自定义overlay的图标**/
	private BitmapDescriptor distanceIcon;
	/**路线规划对象**/
	RoutePlanSearch routeSearch;
	/**展示距离的组件**/
	private TextView distanceText;
	/**展示时间的组件**/
	private TextView timeText;
	/**位置marker显示的图形**/
	private BitmapDescriptor passengerIcon;
	
	/**orderId**/
	String orderId;
	
	/**driverId**/
	String driverId;
	
	ImageView driverAvatar;
	
	TextView driverNameText;
	
	/**state**/
	String orderState;
	
	/**定时器**/
	Timer refreshTimer = new Timer();
	
	String startAddress;
	
	// Position of the passenger marker drawn in onGetDrivingRouteResult.
	double longitude,latitude;
	
	private Button deleteOrderButton;
	
	/**司机位置---target**/
	LatLng driverLocation;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.drivergetBackImageButton:
				// Cancelling here and again in onDestroy is harmless, because a second cancel has
				// no effect.
				if(refreshTimer != null){
					refreshTimer.cancel();
				}
				MapPageActivity mapPage_fragment = new MapPageActivity();
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.replace(R.id.mainlayout, mapPage_fragment);
				fragmentTransaction.commit();
				break;
			case R.id.deleorderButton:
				FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
				trans.replace(R.id.mainlayout, new DeleActivity());
				trans.commit();
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The map SDK is initialised before a layout containing a MapView is inflated.
		SDKInitializer.initialize(getActivity().getApplicationContext());
		View root = inflater.inflate(R.layout.waitdriverget_layout, container, false);
		ImageButton backImageButton = (ImageButton) root.findViewById(R.id.drivergetBackImageButton);
		
		driverAvatar = (ImageView) root.findViewById(R.id.driverImage);
		driverNameText = (TextView) root.findViewById(R.id.drivername);
		
		mapView = (MapView) root.findViewById(R.id.waitDrivermapView);
		
		deleteOrderButton = (Button)root.findViewById(R.id.deleorderButton);
		
		AppUtils.setTouchBackground(deleteOrderButton, R.drawable.wd_deleorder_in, R.drawable.wd_deleorder_on);
		
		baiduMap = mapView.getMap();
		//设置地图缩放级别		
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(13); 
		baiduMap.setMapStatus(msu);
		mapView.showZoomControls(false);
		
		//司机位置
		placeIconView = getActivity().getLayoutInflater().inflate(R.layout.driverplaceiconlayout, null);
		
		distanceText = (TextView) placeIconView.findViewById(R.id.driver_distance);
		timeText = (TextView) placeIconView.findViewById(R.id.useTime);

		//默认显示
		distanceText.setText("获取中...");
		timeText.setText("获取中...");
		
		// Marker image for the passenger position, reused for each result and recycled in
		// onDestroy.
		passengerIcon = BitmapDescriptorFactory.fromResource(R.drawable.wd_youraddress);
		
		// 线路规划
		routeSearch = RoutePlanSearch.newInstance();
		// Only driving results are handled. The transit and walking callbacks are empty.
		routeSearch.setOnGetRoutePlanResultListener(this);
		
		deleteOrderButton.setOnClickListener(this);
		
		backImageButton.setOnClickListener(this);
		
		//开启异步任务
		DriverRouteTask routeTask = new DriverRouteTask(this);
		routeTask.execute();
		
		return root;
	}

	@Override
	public void onDestroy() {
		// Releases the route search and the map view first, so the map's native resources go with
		// the fragment.
		if(routeSearch != null)
			routeSearch.destroy();
		if(mapView != null){
			mapView.onDestroy();
			mapView = null;
		}
		
		if(refreshTimer != null){
			refreshTimer.cancel();
		}
		
		passengerIcon.recycle();
		passengerIcon = null;
		
		// Null when no route result ever arrived.
		if(distanceIcon != null){
			distanceIcon.recycle();
		}
		distanceIcon = null;
		super.onDestroy();
	}
	
	/**
	 * 路线规划的结果
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
		// A failed search leaves the map and the texts as they are.
		if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		// Clearing first keeps repeated results from stacking markers.
		baiduMap.clear();
		MarkerOptions realplaceMarkerOption = new MarkerOptions().position(new LatLng(latitude,longitude)).icon(passengerIcon);
		baiduMap.addOverlay(realplaceMarkerOption);
		
		//获取两地之间的距离
		distanceMeters = (drivingRouteResult.getRouteLines().get(0)).getDistance();
		durationSeconds = (drivingRouteResult.getRouteLines().get(0)).getDuration();
		// Integer division picks the unit. 999 m gives 0 and shows "999米". 2360 m gives 2, so the
		// else branch runs and 2.36 km formats as "2.4公里".
		if((distanceMeters/1000) < 1){
			distanceText.setText("司机距离您还有"+distanceMeters+"米");
		}else{
			distanceKm = distanceMeters/1000.0;
			DecimalFormat df = new DecimalFormat("0.0");//格式化小数
			distanceText.setText("司机距离您还有"+df.format(distanceKm)+"公里");
		}
		// Up to 60 s shows one minute. Above that, the field is overwritten with whole minutes,
		// truncated, so 150 s shows 2.
		if(durationSeconds <= 60){
			timeText.setText("大概1分钟内到达");
		}else{
			durationSeconds = durationSeconds/60;
			timeText.setText("大概"+durationSeconds+"分钟内到达");
		}

		// The info view is drawn to a bitmap after its texts are set, and placed at the user's
		// location kept in InfoSingleton.
		distanceIcon = BitmapDescriptorFactory.fromBitmap(AppUtils.getViewBitmap(placeIconView, getActivity()));
		MarkerOptions yourpos = new MarkerOptions().position(InfoSingleton.getInfoData().getLocation()).icon(distanceIcon);
		baiduMap.addOverlay(yourpos);
		
		distanceIcon.recycle();
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
		
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
		
	}
	
	@Override
	public void onPause() {
		// The map view pauses before the fragment does and resumes before it too.
		if(mapView != null)
			mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		if(mapView != null)
			mapView.onResume();
		super.onResume();
	}

}
