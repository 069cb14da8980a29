/*
 * Shows a passenger the driver assigned to their current order and tracks how far away that driver
 * is. The order JSON comes either from the fragment arguments or from a server query.
 * showDriverInfo fills in the name, centres the map on the passenger's point, loads the avatar
 * from the cache or by download, and starts a one-minute poll. Each poll reply gives the driver's
 * coordinates, which feed a driving route search from passenger to driver. onGetDrivingRouteResult
 * then redraws both markers and writes the distance and arrival time into an overlay view that is
 * rendered as the driver marker. Back returns to Client_Map, and cancel opens Client_Dele with the
 * driver id.
 */
package com.cn.pelveno.customer;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cn.pelveno.request.RequestApi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.cn.pelveno.until.GetUrlUtil;
import com.peldetix.android.client.base.BaseFragment;
import com.peldetix.android.client.callback.ImageCallback;
import com.peldetix.android.client.image.AvatarDownloadTask;
import com.peldetix.android.client.cache.ImageCache;
import com.peldetix.android.client.timer.JumpTask;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.AppUtils;
import com.peldetix.app.util.CacheKeys;
import com.peldetix.app.util.JsonUtils;

import java.util.Timer;

/**
 * Overrides BaseFragment's request, tick and click callbacks, and registers itself as the route
 * search listener and the avatar download callback.
 */
public class Client_Current extends BaseFragment implements
		OnGetRoutePlanResultListener, ImageCallback {

	/**
	 * Created in onCreateView; requests are tagged "current", which is the tag onDestroy cancels
	 * before stopping the queue.
	 */
	private RequestQueue requestQueue;

	private ImageView headImageView;// 司机头像
	private TextView driverNameView;// 司机姓名
	private MapView mapView;// 百度地图控件
	private BaiduMap baiduMap;
	private RoutePlanSearch routeSearch;// 路径规划搜索核心类
	private Button cancelButton;// 取消订单按钮
	/**
	 * Inflated layout holding distanceText and timeText; it is never added to the screen but is
	 * rendered to a bitmap that becomes the driver marker.
	 */
	private View markerView;
	private TextView distanceText;// 距离
	private TextView timeText;// 耗时
	private BitmapDescriptor startIcon;// 乘客图标
	private BitmapDescriptor endIcon;// 司机图标

	/**
	 * Started by showDriverInfo and cancelled by the back button and by onDestroy; refreshTask is
	 * given this fragment as its callback.
	 */
	private Timer timer;
	private JumpTask refreshTask;

	private Bundle arguments;
	private String orderInfo; // 订单信息
	private String driverName;// 司机姓名
	private String driverAccount;// 司机账号
	private String driverId; // 司机id
	private double orderLatitude;// 乘客纬度
	private double orderLongitude;// 乘客经度

	private Bitmap headImage;// 司机头像
	private ProgressDialog progressDialog;
	/**
	 * Taken from the first route line of each result; durationMinutes first holds the raw duration
	 * and is divided by 60 only when it is above 60.
	 */
	private int distanceMeters;
	private double distanceKm;
	private int durationMinutes;
	/**
	 * Latest driver position from a 10501 reply; it is both the route end and the driver marker's
	 * position.
	 */
	private LatLng driverLatLng;

	// 显示司机信息
	private void showDriverInfo(String orderInfo) {
		// Parses the order JSON (from the arguments or the 10205 reply) and schedules refreshTask
		// with no delay and a 60000 ms period; a TimerTask can be scheduled only once, so this may
		// run only once per refreshTask.
		driverId = JsonUtils.getInstance().getString(orderInfo, "driverid");
		// Only the first character of the name is kept, followed by "师傅"; an empty name shows "师傅".
		driverName = (JsonUtils.getInstance().getString(orderInfo, "driver_name").isEmpty() ? ""
				: JsonUtils.getInstance().getString(orderInfo, "driver_name").substring(0, 1))
				+ "师傅";
		driverAccount = JsonUtils.getInstance().getString(orderInfo,
				"driver_account");
		// Double.valueOf throws if a coordinate is missing or not numeric; the passenger point is
		// kept for every later route search and marker.
		orderLatitude = Double.valueOf(JsonUtils.getInstance().getString(
				orderInfo, "order_latitude"));
		orderLongitude = Double.valueOf(JsonUtils.getInstance().getString(
				orderInfo, "order_lonitude"));

		driverNameView.setText(driverName + " " + driverAccount);
		MapStatusUpdate newLatLng = MapStatusUpdateFactory
				.newLatLng(new LatLng(orderLatitude, orderLongitude));
		// Only the centre moves; the zoom level 13 set in onCreateView is kept.
		baiduMap.animateMapStatus(newLatLng);

		// 获取司机头像
		headImage = ImageCache.getInstance().getBitmap(
				CacheKeys.getKey(driverAccount), "headimage");
		// A cached avatar is shown at once as a circle.
		if (headImage != null) {
			Bitmap circle = AppUtils.getInstance().toCircle(headImage);
			headImageView.setBackgroundDrawable(new BitmapDrawable(circle));
		} else {
			// On a cache miss the download uses the same cache key and field name, and the bitmap
			// arrives in onBitmapReady.
			new AvatarDownloadTask(this, 0, CacheKeys.getKey(driverAccount),
					"headimage", null)
					.execute(GetUrlUtil.getBaseUrl() + "Public/Admin/uploads/"
							+ driverAccount + "/big/1.jpg");
		}

		// 定时查询司机位置
		timer.schedule(refreshTask, 0, 1000 * 60);
	}

	@Override
	public void onTick(int which) {
		// Each timer tick asks for the driver's position; the reply is handled in onSuccess.
		super.onTick(which);
		RequestApi.queryDriverAddress(requestQueue, "current", driverId,
				getActivity(), this);
	}

	@Override
	public void onSuccess(int which, String text) {
		// The dialog is dismissed on every reply, so the one opened in onCreateView never outlives
		// the order fetch.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		super.onSuccess(which, text);
		switch (which) {
		// 订单代驾中返回
		case 10205:
			// Reached when onCreateView had no arguments and asked the server for the current
			// order. With none (the driver cancelled or finished it meanwhile) the screen goes back
			// to the map, as its back button does.
			if (JsonUtils.getInstance().getString(text, "driverid").equals("")) {
				onClick(getView().findViewById(R.id.back));
				break;
			}
			showDriverInfo(text);
			break;
		// 查询司机位置
		case 10501:
			// Each 10501 reply replaces the stored driver position and starts a new search from
			// passenger to driver; drawing happens in onGetDrivingRouteResult.
			driverLatLng = new LatLng(Double.valueOf(JsonUtils.getInstance()
					.getString(text, "new_latitude")), Double
					.valueOf(JsonUtils.getInstance().getString(text,
							"new_lonitude")));
			PlanNode startNode = PlanNode.withLocation(new LatLng(orderLatitude,
					orderLongitude));
			PlanNode endNode = PlanNode.withLocation(driverLatLng);
			routeSearch.drivingSearch((new DrivingRoutePlanOption())
					.from(startNode).to(endNode));
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(int which, String text) {
		super.onFailure(which, text);
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public void onDismiss() {

	}

	@Override
	public void onBitmapReady(Bitmap bitmap, int index, View view) {
		// Kept in headImage and shown as a circle, the same way as a cache hit in showDriverInfo;
		// index and view are not used.
		headImage = bitmap;
		Bitmap circle = AppUtils.getInstance().toCircle(headImage);
		headImageView.setBackgroundDrawable(new BitmapDrawable(circle));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 返回
		case R.id.back:
			// The timer is stopped before leaving, so no further position polls run for this
			// fragment.
			if (timer != null)
				timer.cancel();
			Client_Map fragment = new Client_Map();
			Bundle bundle = new Bundle();
			// This is the same bundle Client_Dele sends to Client_Map after a cancellation.
			bundle.putString("action", "insertOrder");
			ActivityNavigator.getInstance().replaceFragment(getActivity(),
					fragment, bundle, R.id.fl_client_container, "map");
			break;
		// 取消订单
		case R.id.dele:
			Client_Dele a = new Client_Dele();
			Bundle b = new Bundle();
			// Client_Dele reads this key when it submits the cancellation.
			b.putString("driverID", driverId);
			ActivityNavigator.getInstance().replaceFragment(getActivity(), a, b,
					R.id.fl_client_container, "dele");
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A new queue is created each time the view is created; onDestroy stops it.
		requestQueue = Volley.newRequestQueue(getActivity());

		View view = inflater.inflate(R.layout.fragment_client_current,
				container, false);

		ImageButton backButton = (ImageButton) view.findViewById(R.id.back);// 返回按钮
		headImageView = (ImageView) view.findViewById(R.id.head);
		driverNameView = (TextView) view.findViewById(R.id.name);
		mapView = (MapView) view.findViewById(R.id.map);
		cancelButton = (Button) view.findViewById(R.id.dele);

		// 获取地图控制器
		baiduMap = mapView.getMap();
		// 设置地图缩放级别
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(13);
		baiduMap.setMapStatus(msu);
		// 隐藏缩放控制器
		mapView.showZoomControls(false);

		// 初始化路径规划标题覆盖物图层
		markerView = getActivity().getLayoutInflater().inflate(
				R.layout.map_view_show, mapView, false);
		// set_text2 shows the distance and set_text the time; both read 获取中... until the first
		// route result arrives.
		distanceText = (TextView) markerView.findViewById(R.id.set_text2);
		timeText = (TextView) markerView.findViewById(R.id.set_text);
		distanceText.setText("获取中...");// 距离
		timeText.setText("获取中...");// 耗时
		// 乘客图标
		startIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_start);
		// 创建一个路径规划搜索核心类对象
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);

		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// A new Timer and task are made here because a cancelled Timer cannot schedule again.
		timer = new Timer();
		refreshTask = new JumpTask(0, this);

		arguments = getArguments();
		// Order JSON passed in arguments is shown at once; otherwise it is fetched, and a dialog
		// is shown until onSuccess.
		if (arguments != null) {
			orderInfo = arguments.getString("orderInfo");
			showDriverInfo(orderInfo);
		} else {
			progressDialog = ProgressDialog.show(getActivity(), "请稍等",
					"正在获取订单信息...");
			// 订单代驾中
			RequestApi.queryNowOrder(requestQueue, "current", getActivity(),
					this);
		}

		return view;
	}

	// 生命周期
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the route search, the map view, the icons, the dialog, the pending "current"
		// requests, the queue and the timer, each only if it was created.
		if (routeSearch != null)
			routeSearch.destroy();
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}
		if (endIcon != null)
			endIcon.recycle();
		endIcon = null;
		if (startIcon != null)
			startIcon.recycle();
		startIcon = null;
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		RequestApi.cancelRequests(requestQueue, "current");
		requestQueue.stop();
		if (timer != null)
			timer.cancel();
	}

	// 路径规划代回调方法
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult routeResult) {
		// With no route the markers of the last route stay until the next poll.
		if (routeResult == null || routeResult.error != SearchResult.ERRORNO.NO_ERROR)
			return;
		// Cleared on every route found so only the latest pair of markers is shown.
		baiduMap.clear();
		// 起步添加Marker(乘客)
		MarkerOptions startOption = new MarkerOptions().position(
				new LatLng(orderLatitude, orderLongitude)).icon(startIcon);
		// The passenger marker always uses the fixed order point with startIcon.
		baiduMap.addOverlay(startOption);
		// 获取距离
		distanceMeters = routeResult.getRouteLines().get(0).getDistance();
		// 获取时长
		durationMinutes = routeResult.getRouteLines().get(0).getDuration();
		// Integer division picks the unit: 999 gives 0 and shows "999米", while 1500 gives 1 and
		// shows 1500/1000.0 formatted as "1.5公里".
		if (distanceMeters / 1000 < 1) {// 小于一公里显示米
			distanceText.setText("司机距离您还有" + distanceMeters + "米");
		} else {// 大于一公里显示千米
			distanceKm = distanceMeters / 1000.0;
			distanceText.setText("司机距离您还有"
					+ AppUtils.getInstance().formatNumber(distanceKm, "0.0")
					+ "公里");
		}

		// The duration is treated as seconds: 60 or less shows the one-minute text, and 300
		// becomes 5, shown as "大概5分钟内到达".
		if (durationMinutes <= 60) {// 不超过一分钟
			timeText.setText("大概1分钟内到达");
		} else {
			durationMinutes /= 60;
			timeText.setText("大概" + durationMinutes + "分钟内到达");
		}

		// markerView is rendered only after its texts are set, so the driver marker shows this
		// result's distance and time.
		endIcon = BitmapDescriptorFactory.fromBitmap(com.alvilix.api.AppUtils
				.getViewBitmap(markerView, getActivity()));
		// 终点添加Marker(司机)
		MarkerOptions endOption = new MarkerOptions().position(driverLatLng)
				.icon(endIcon);
		baiduMap.addOverlay(endOption);
		endIcon.recycle();
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult arg0) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult arg0) {

	}

	@Override
	public void onPause() {
		// The Baidu MapView follows the fragment's pause and resume; mapView is null after
		// onDestroy, hence the check.
		super.onPause();
		if (mapView != null)
			mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapView != null)
			mapView.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
