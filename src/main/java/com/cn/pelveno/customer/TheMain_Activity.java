/*
 * Runs the customer home screen: a map with nearby drivers, driver buttons and a sliding side menu
 * for account actions. onCreate reads the login flag and phone from the "custinfo" preferences,
 * builds the driver helper and calls loadHomePage. That method inflates a fresh home layout, swaps
 * in a new MapView and location helper, centers on the saved coordinates and starts the load
 * thread. It runs again on refresh, on return from details, from the current-order entry and in
 * onRestart. Every tap goes through one onClick switch, and many cases do nothing while
 * homeLoading is true.
 */
package com.cn.pelveno.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.alvilix.api.AppUtils;
import com.alvilix.api.ServerApi;
import com.cn.pelveno.until.GetDriverHandImage;
import com.cn.pelveno.until.GetNearDriver;
import com.cn.pelveno.until.GetUrlUtil;
import com.cn.pelveno.until.InfoSingleton;
import com.cn.pelveno.until.LoactionMap;
import com.cn.pelveno.view.CustomDialog;
import com.cn.pelveno.view.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences lint for the null-parent inflates, the Handler subclasses held in fields and the raw
 * HashMaps used below.
 */
@SuppressLint({ "InflateParams", "HandlerLeak", "UseSparseArrays" })
public class TheMain_Activity extends Activity implements View.OnClickListener {

	String responseText;
	// 地图
	LoactionMap locationMap;
	// Replaced on every loadHomePage call after the previous one is destroyed; onDestroy sets it
	// to null, which the onPause and onResume checks rely on.
	private MapView mapView;
	// Taken from the current mapView; the old instance is handed to stopLocation before the map is
	// swapped.
	BaiduMap baiduMap;
	// 侧滑菜单对象及相应显示控件
	private SlidingMenu slidingMenu;
	// The side-menu views from here down are looked up on the activity layout in initSlidingMenu,
	// so each reload binds them again.
	private TextView phoneText;
	private ImageButton loginOrResButton;
	// Shows "余额:" plus the stored balance plus "元" when logged in; logout hides and empties it.
	TextView moneyText;
	private ImageView vipIcon;						// 有余额时显示的标识
	TextView nowOrderText;					// 当前订单提示文字
	// Hidden, along with indexNumText, when the current-order entry starts a reload.
	RelativeLayout noOrderLayout;
	TextView indexNumText;

	// 主界面布局	
	private ImageButton personalButton; // 个人中心入口
	// Holds one home view at a time, because loadHomePage removes all children before adding the
	// new one; it is also handed to GetNearDriver.
	private FrameLayout contentFrame; // 动态添加的布局
	private ImageButton yiyaoButton; // 摇一摇选司机
	private ImageButton needDriverButton; // 找代驾按钮
	private ImageButton moreDriverButton; // 更多司机按钮
	// Taken once in onCreate and used for the home layout, the marker layout and GetNearDriver.
	LayoutInflater layoutInflater;
	// Spins with rotateAnimation from the start of each loadHomePage call.
	ImageButton flushButton; // 刷新地图及司机按钮
	// True from the start of loadHomePage() onward; while it holds, most home page taps are ignored.
	boolean homeLoading = false; // 首页是否正在加载
	// A tap opens details only when nearestDriver has a non-empty "driver_name".
	private RelativeLayout lookDriverLayout; // 查看司机
	ImageView driverHandImage; // 司机头像
	private GetDriverHandImage driverHandLoader;
	TextView driverNameText; // 司机姓名
	TextView driverNumText; // 司机编号
	TextView driverDistanceText; // 司机距离
	TextView driverTimeText;
	TextView driverAgeText; // 司机从业时间
	ImageView noDriverImage; // 无司机标识
	RelativeLayout hasDriverLayout; // 有司机时显示的布局
	// When null, a tap on the driver panel does nothing.
	JSONObject nearestDriver; // 最近司机
	JSONObject selectedDriver;
	// When non-null, the order button only shows a "driver is coming" toast and no new order can
	// start.
	JSONObject currentOrder; // 当前订单
	// Each element is cast to JSONObject by showDriverMarkers, which draws only the entries whose
	// "dstatus_one" is "1"; the whole list goes to showDriverList.
	ArrayList nearDrivers = new ArrayList(); // 首页附近司机数据
	// Its size, not the size of nearDrivers, decides whether the order and more-drivers buttons go
	// ahead; null or empty gives the "no idle driver" toast.
	ArrayList availableDrivers = new ArrayList();
	ArrayList driverMarkerList = new ArrayList();
	HashMap driverMap = new HashMap();
	// Field initializers create the three handlers when the activity is built, before onCreate;
	// nearDriverHandler is passed to GetNearDriver.
	Handler markerHandler = new MarkerHandler(this);
	// Stays null until onCreate builds it, ahead of the first loadHomePage.
	GetNearDriver nearDriver = null;
	ServerApi serverApi;
	Handler homeHandler = new HomeHandler(this);
	Handler nearDriverHandler = new NearDriverHandler(this);
	// The "data" file; loadHomePage reads its "lat" and "lon" strings to center the map.
	private SharedPreferences dataPrefs;		// 本地数据存储对象
	// 首页车辆图标
	BitmapDescriptor markerIcon;
	// Rebuilt on each showDriverMarkers call from the marker view before any driver text is set,
	// so it shows the layout's own default content.
	BitmapDescriptor clusterIcon;
	// These marker views belong to one inflated layout that is shared by every driver, and each
	// loop pass overwrites the text.
	private TextView markerNameText;
	private TextView markerNumText;
	private RatingBar markerRatingBar;
	ImageView markerTitleImage;
	/*
	 * 旋转动画
	 */
	Animation rotateAnimation;
	// Set to the singleton's image cache after each avatar task starts.
	private HashMap infoMap;
	/*
	 * 订单对话框
	 */
	CustomDialog orderDialog;
	/*
	 * 正在加载对话框
	 */
	CustomDialog loadingDialog;
	// Set to true by the current-order entry after the reload starts; nothing in this class clears
	// it.
	boolean nowOrderPending = false; // 立即预约下单状态
	// Mirrors the "islogin" preference; onCreate and loadHomePage read it again, and logout sets
	// it to false.
	private boolean loggedIn = false;			// 是否处于登录状态
	// initSlidingMenu only ever sets this to true, and only logout sets it back to false.
	private boolean hasBalance = false;			// 是否有余额
	// The "custinfo" file, holding the "islogin", "phone" and "banlan" keys.
	SharedPreferences customerPrefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * 单击事件
	 */
	@Override
	public void onClick(View clickView) {
		// Routes by view id; the home buttons and side-menu rows all register this activity as
		// their listener.
		switch (clickView.getId()) {
		// Rebuilds the home view without checking homeLoading.
		case R.id.detailsBackImageButton:
			loadHomePage();
			break;
		case R.id.personalImageButton: // 打开侧滑菜单
			if (homeLoading == false) {
				slidingMenu.toggle();
			}
			break;
		case R.id.yao_yiyao:
			if (homeLoading == false) {
				if (loggedIn) { // 已登录状态下才能使用摇一摇
					startActivity(new Intent(TheMain_Activity.this, Yiy_activity.class));
					// Unlike the login path, this closes the home screen, so returning from the
					// shake screen does not go through onRestart here.
					finish();
					overridePendingTransition(R.anim.anim_in_lefttoright, R.anim.anim_out_lefttoright);
				} else {	// 否则进入用户登录页面
					// The home screen stays on the back stack, so coming back runs onRestart,
					// which reloads and reads "islogin" again.
					startActivity(new Intent(TheMain_Activity.this, Login_activity.class));
					overridePendingTransition(R.anim.anim_in_lefttoright, R.anim.anim_out_lefttoright);
				}
			}
			break;
		case R.id.flushImageButton:
			if (homeLoading == false) {
				loadHomePage();
			}
			break;
		case R.id.lookdriverlayout: // 查看当前司机详情
			try {
				// getString throws JSONException when the key is absent, which the catch below
				// logs; the empty-name check keeps a blank driver from opening details.
				if (nearestDriver != null && nearestDriver.getString("driver_name") != null && nearestDriver.getString("driver_name").equals("") == false) {
					nearDriver.showDriverDetails(nearestDriver);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.ineedDriverImageButton: // 立即预约代驾
			if (homeLoading == false) {
				if (currentOrder != null) { // 当前是否有订单信息
					Toast.makeText(this, "司机正在飞速赶来请稍后。。。", Toast.LENGTH_SHORT).show();
				} else {
					if (availableDrivers != null && availableDrivers.size() > 0) {
						if(loggedIn){
							// The listeners are set after show(); what confirm and cancel do lives
							// in OrderConfirmListener and OrderCancelListener.
							orderDialog = new CustomDialog(this,
									R.style.dialog, R.layout.dialog_layout,
									"是否现在快速预约");
							orderDialog.setCanceledOnTouchOutside(true);
							orderDialog.show();
							orderDialog.setConfirmListener(new OrderConfirmListener(this));
							orderDialog.setCancelListener(new OrderCancelListener(this));
						}else{
							startActivity(new Intent(TheMain_Activity.this, Login_activity.class));
							overridePendingTransition(R.anim.anim_in_lefttoright, R.anim.anim_out_lefttoright);
						}
					} else {
						Toast.makeText(this, "抱歉哟！当前您附近暂无空闲司机!", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case R.id.moreDriverImageButton: // 查询更多司机信息
			if (homeLoading == false) {
				if (availableDrivers != null && availableDrivers.size() > 0) {
					// The guard checks availableDrivers, while the list handed over is the full
					// nearDrivers.
					nearDriver.showDriverList(nearDrivers);
				} else {
					Toast.makeText(this, "抱歉哟！当前您附近暂无空闲司机!", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.outloginImage:		// 退出登录按钮
			// Logout clears loggedIn, the singleton and the "islogin", "banlan" and "phone" keys.
			phoneText.setVisibility(View.GONE);
			phoneText.setText("");
			InfoSingleton.getInfoData().setPhone("");
			InfoSingleton.getInfoData().setBalance("");
			SharedPreferences.Editor editor = customerPrefs.edit();
			loggedIn = false;
			hasBalance = false;
			editor.putBoolean("islogin", false);
			editor.putString("banlan", "");
			editor.putString("phone", "");
			// commit() writes synchronously, so the flag is already stored when loadHomePage() next reads it.
			editor.commit();
			// Puts the menu back in its logged-out look, but vipIcon becomes INVISIBLE here,
			// whereas initSlidingMenu uses GONE.
			moneyText.setVisibility(View.GONE);
			moneyText.setText("");
			loginOrResButton.setVisibility(View.VISIBLE);
			vipIcon.setVisibility(View.INVISIBLE);
			break;
		case R.id.loginOrResButton: // 登录按钮
			startActivity(new Intent(TheMain_Activity.this, Login_activity.class));
			overridePendingTransition(R.anim.anim_in_lefttoright, R.anim.anim_out_lefttoright);
			break;
		case R.id.individualCenterLayout:
			if (loggedIn) {
				startActivity(new Intent(TheMain_Activity.this, Individual_activity.class));
				overridePendingTransition(R.anim.anim_in_lefttoright, R.anim.anim_out_lefttoright);
			}else{
				startActivity(new Intent(TheMain_Activity.this, Login_activity.class));
				overridePendingTransition(R.anim.anim_in_lefttoright, R.anim.anim_out_lefttoright);
			}
			break;
		case R.id.nowOrderLayout: // 当前订单
			if (loggedIn) {
				if(homeLoading == false){
					// The placeholder and index are hidden before the reload so the "fetching"
					// text stands alone.
					noOrderLayout.setVisibility(View.GONE);
					indexNumText.setVisibility(View.GONE);
					nowOrderText.setText("当前订单获取中，稍后...");
					loadHomePage();
					// Set only after loadHomePage() has started the reload from the current-order entry.
					nowOrderPending = true;
				}
				
			} else {
				startActivity(new Intent(TheMain_Activity.this, Login_activity.class));
				overridePendingTransition(R.anim.anim_in_lefttoright, R.anim.anim_out_lefttoright);
			}
			
			break;
		case R.id.hostOrderLayout: // 历史订单
			if (loggedIn) {
				// The history thread starts just before the history screen opens, so the two run
				// at the same time.
				HostOrderThread hootThread = new HostOrderThread(this);
				hootThread.start();
				startActivity(new Intent(TheMain_Activity.this, HosOrder_activity.class));
				overridePendingTransition(R.anim.anim_in_lefttoright, R.anim.anim_out_lefttoright);
			} else {
				startActivity(new Intent(TheMain_Activity.this, Login_activity.class));
				overridePendingTransition(R.anim.anim_in_lefttoright, R.anim.anim_out_lefttoright);
			}
			break;
		case R.id.chongzhiLayout: // 余额充值界面
			if (loggedIn) {
				startActivity(new Intent(TheMain_Activity.this, Recharge_activity.class));
				overridePendingTransition(R.anim.anim_in_lefttoright, R.anim.anim_out_lefttoright);
			} else {
				startActivity(new Intent(TheMain_Activity.this, Login_activity.class));
				overridePendingTransition(R.anim.anim_in_lefttoright, R.anim.anim_out_lefttoright);
			}
			break;
		case R.id.checkMoneyLayout: // 查看价格
			// The price table, coupon and settings screens open without a login check.
			startActivity(new Intent(TheMain_Activity.this, Pricetable_activity.class));
			overridePendingTransition(R.anim.anim_in_lefttoright, R.anim.anim_out_lefttoright);
			break;
		case R.id.dJqLayout: // 打开代驾券界面
			startActivity(new Intent(TheMain_Activity.this, Djq_activity.class));
			overridePendingTransition(R.anim.anim_in_lefttoright, R.anim.anim_out_lefttoright);
			break;
		case R.id.fapiaoLayout: // 发票确认界面
			if (loggedIn) {
				startActivity(new Intent(TheMain_Activity.this, Fp_activity.class));
				overridePendingTransition(R.anim.anim_in_lefttoright, R.anim.anim_out_lefttoright);
			} else {
				startActivity(new Intent(TheMain_Activity.this, Login_activity.class));
				overridePendingTransition(R.anim.anim_in_lefttoright, R.anim.anim_out_lefttoright);
			}
			break;
		case R.id.setLayout:
			startActivity(new Intent(TheMain_Activity.this, Set_activity.class));
			overridePendingTransition(R.anim.anim_in_lefttoright, R.anim.anim_out_lefttoright);
			break;
		}
	}

	/**
	 * 当前为onCreate方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK must be initialized before any MapView is inflated, which first happens in
		// loadHomePage() below, so this call has to stay ahead of it.
		SDKInitializer.initialize(this.getApplicationContext());
		// Locks the screen to portrait, so rotation does not recreate the activity and its map.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.the_main_layout);
		// 实例化主界面布局
		contentFrame = (FrameLayout) findViewById(R.id.frameLayout);

		layoutInflater = getLayoutInflater();
		// 获取侧滑菜单对象
		slidingMenu = (SlidingMenu) findViewById(R.id.id_menu);
		dataPrefs = getSharedPreferences("data", MODE_PRIVATE);
		customerPrefs = getSharedPreferences("custinfo", MODE_PRIVATE);
		// 自动登录判断
		loggedIn = customerPrefs.getBoolean("islogin", false);		// 获取客户登陆状态
		String customerPhone = customerPrefs.getString("phone", "");// 获取客户电话号码
		// The phone reaches the singleton only when non-empty; an empty or missing value just logs
		// a warning.
		if (customerPhone != null && customerPhone.equals("") == false) {
			InfoSingleton.getInfoData().setPhone(customerPhone);
		} else {
			Log.w("customer", "--------->客户电话读取异常");
		}
		// 先初始化主界面
		serverApi = InfoSingleton.getServerApi();
		nearDriver = new GetNearDriver(layoutInflater, contentFrame, this, nearDriverHandler);
		driverHandLoader = new GetDriverHandImage();
		loadHomePage();
	}

	/**
	 * 初始化主界面
	 */
	final void loadHomePage() {
		// Dismisses any loading dialog from an earlier action before the view under it is
		// replaced.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		// Reads the flag again so that a login made in another activity shows up after onRestart.
		loggedIn = customerPrefs.getBoolean("islogin", false);		// 获取客户登陆状态 
		homeLoading = true;
		// Inflated with no parent; it is attached to contentFrame only at the end of this method.
		View mainView = layoutInflater.inflate(R.layout.homepage_layout, null);
		// The old location helper is stopped on the old map before a new MapView replaces it, so
		// two helpers never run at once; the old MapView is then destroyed.
		if (locationMap != null) {
			locationMap.stopLocation(baiduMap);
			locationMap = null;
		}
		if (mapView != null) {
			mapView.onDestroy();
		}
		mapView = (MapView) mainView.findViewById(R.id.mapView);
		baiduMap = mapView.getMap();

		flushButton = (ImageButton) mainView.findViewById(R.id.flushImageButton);
		flushButton.setBackgroundResource(R.drawable.wd_rand);
		// 加载旋转动画
		if (rotateAnimation == null) {
			// Loaded once and reused across reloads; the linear interpolator keeps the spin at
			// constant speed.
			rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotaterepeat);
			LinearInterpolator lin = new LinearInterpolator();
			rotateAnimation.setInterpolator(lin);
		}
		flushButton.startAnimation(rotateAnimation);
		personalButton = (ImageButton) mainView.findViewById(R.id.personalImageButton);
		yiyaoButton = (ImageButton) mainView.findViewById(R.id.yao_yiyao);
		lookDriverLayout = (RelativeLayout) mainView.findViewById(R.id.lookdriverlayout);
		driverHandImage = (ImageView) mainView.findViewById(R.id.driverHandImage);
		driverNameText = (TextView) mainView.findViewById(R.id.driverName);
		driverNumText = (TextView) mainView.findViewById(R.id.driverNum);
		driverDistanceText = (TextView) mainView.findViewById(R.id.driverfar);
		driverTimeText = (TextView) mainView.findViewById(R.id.driverHowMath);
		driverAgeText = (TextView) mainView.findViewById(R.id.driverAge);
		noDriverImage = (ImageView) mainView.findViewById(R.id.noDriver);
		hasDriverLayout = (RelativeLayout) mainView.findViewById(R.id.hasDriverLayout);
		needDriverButton = (ImageButton) mainView.findViewById(R.id.ineedDriverImageButton);
		moreDriverButton = (ImageButton) mainView.findViewById(R.id.moreDriverImageButton);
		// 初始化无司机显示布局，若有司机则显示详情布局
		noDriverImage.setVisibility(View.VISIBLE);
		hasDriverLayout.setVisibility(View.GONE);
		// 监听事件加载
		lookDriverLayout.setOnClickListener(this);
		flushButton.setOnClickListener(this);
		yiyaoButton.setOnClickListener(this);
		personalButton.setOnClickListener(this);
		needDriverButton.setOnClickListener(this);
		moreDriverButton.setOnClickListener(this);
		// A new location helper bound to the new mapView, replacing the one stopped above.
		locationMap = new LoactionMap(this, mapView);
		// 启动定位
		locationMap.firstLocation = true;
		// 司机图标点击事件监听
		baiduMap.setOnMarkerClickListener(new DriverMarkerClickListener(this));
		// 调整地图缩放等级
		String str_lat = dataPrefs.getString("lat", null);
		String str_lon = dataPrefs.getString("lon", null);
		if (str_lat != null && str_lon != null) {
			double lat = Double.valueOf(str_lat);
			double lon = Double.valueOf(str_lon);
			if (lat > 0 && lon > 0) {
				MapStatusUpdate mapStatus = MapStatusUpdateFactory.zoomTo(13);
				baiduMap.setMapStatus(mapStatus);
				LatLng ll = new LatLng(lat, lon);
				// 地图跟随移动
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
				baiduMap.animateMapStatus(msu);
			}
		}
		// Location starts after any centering on the saved point.
		locationMap.startLocation();
		// 开启线程初始化首页数据
		MapLoadThread mapLoadThread = new MapLoadThread(this);
		// 启动线程
		new Thread(mapLoadThread).start();

		mapView.showZoomControls(false);
		// 初始化侧滑菜单
		initSlidingMenu();
		// 将主页面添加到主布局
		contentFrame.removeAllViews();
		contentFrame.addView(mainView);
	}

	/**
	 * 初始化侧滑布局
	 */
	private void initSlidingMenu() {
		// The menu views come from the activity's own layout, not from the inflated home view.
		ImageView yjlogout = (ImageView) this.findViewById(R.id.outloginImage);
		loginOrResButton = (ImageButton) this.findViewById(R.id.loginOrResButton);
		phoneText = (TextView) this.findViewById(R.id.phoneText);
		moneyText = (TextView) this.findViewById(R.id.moneyText);
		vipIcon = (ImageView) this.findViewById(R.id.vipIconImage);
		nowOrderText = (TextView) this.findViewById(R.id.nowOrderText);
		LinearLayout individualCenterLayout = (LinearLayout) findViewById(R.id.individualCenterLayout);
		LinearLayout nowOrderLayout = (LinearLayout) findViewById(R.id.nowOrderLayout);
		LinearLayout hostOrderLayout = (LinearLayout) findViewById(R.id.hostOrderLayout);
		LinearLayout chongzhiLayout = (LinearLayout) findViewById(R.id.chongzhiLayout);
		LinearLayout checkMoneyLayout = (LinearLayout) findViewById(R.id.checkMoneyLayout);
		LinearLayout dJqLayout = (LinearLayout) findViewById(R.id.dJqLayout);
		LinearLayout fapiaoLayout = (LinearLayout) findViewById(R.id.fapiaoLayout);
		LinearLayout setLayout = (LinearLayout) findViewById(R.id.setLayout);
		noOrderLayout = (RelativeLayout) findViewById(R.id.noworderImage);
		indexNumText = (TextView) findViewById(R.id.indexNum);
		// 根据登录状态设置登录或用户信息显示布局是否可视
		if (loggedIn) {
			loginOrResButton.setVisibility(View.GONE);
			phoneText.setVisibility(View.VISIBLE);
			moneyText.setVisibility(View.VISIBLE);
			phoneText.setText(customerPrefs.getString("phone", ""));
			moneyText.setText("余额:" + customerPrefs.getString("banlan", "") + "元");
			// Example: "0" leaves hasBalance unchanged, "12.5" sets it to true, and a missing key
			// reads as "", which also sets it to true, since only the exact string "0" is
			// excluded.
			if(customerPrefs.getString("banlan", "").equals("0") == false){
				hasBalance = true;
			}
			// This branch already has loggedIn true, so hasBalance alone picks the icon's
			// visibility.
			if(hasBalance && loggedIn){
				vipIcon.setVisibility(View.VISIBLE);
			}else{
				vipIcon.setVisibility(View.INVISIBLE);
			}
		} else {
			loginOrResButton.setVisibility(View.VISIBLE);
			phoneText.setVisibility(View.GONE);
			moneyText.setVisibility(View.GONE);
			vipIcon.setVisibility(View.GONE);
		}
		// 监听事件加载
		yjlogout.setOnClickListener(this);
		individualCenterLayout.setOnClickListener(this);
		nowOrderLayout.setOnClickListener(this);
		hostOrderLayout.setOnClickListener(this);
		chongzhiLayout.setOnClickListener(this);
		checkMoneyLayout.setOnClickListener(this);
		dJqLayout.setOnClickListener(this);
		fapiaoLayout.setOnClickListener(this);
		setLayout.setOnClickListener(this);
		loginOrResButton.setOnClickListener(this);
		// 启动用户信息线程
		UserInfoThread userInfo = new UserInfoThread(this);
		userInfo.start();
	}

	/**
	 * 加载首页地图及司机图标
	 */
	final void showDriverMarkers() {
		// One layout per call, reused for all drivers in the loop below.
		View view = layoutInflater.inflate(R.layout.mapiconlayout, null);
		markerTitleImage = (ImageView) view.findViewById(R.id.marke_drivce_title);
		markerNameText = (TextView) view.findViewById(R.id.marke_drivceName);
		markerNumText = (TextView) view.findViewById(R.id.marke_drivce_bianhao);
		markerRatingBar = (RatingBar) view.findViewById(R.id.homeRatingBar);
		if (nearDrivers != null) {
			// Skipped entirely when nearDrivers is null; in that case no tasks start.
			clusterIcon = BitmapDescriptorFactory.fromBitmap(AppUtils.getViewBitmap(view, this));
			for (int i = 0; i < nearDrivers.size(); i++) {
				JSONObject driverMarkerInfo = new JSONObject();
				JSONObject driverInfo = (JSONObject) nearDrivers.get(i);
				try {
					// Only entries whose "dstatus_one" is "1" become markers; a missing key
					// throws, and the catch skips just that driver while the loop goes on.
					if (driverInfo.getString("dstatus_one").equals("1")) {
						// Copies six fields; a missing one throws at that put, so the driver is
						// dropped partway with its avatar task not started.
						driverMarkerInfo.put("driverid", driverInfo.getString("driverid"));
						driverMarkerInfo.put("driver_name", driverInfo.getString("driver_name"));						
						driverMarkerInfo.put("driver_account", driverInfo.getString("driver_account"));						
						driverMarkerInfo.put("vitas", driverInfo.getString("vitas"));
						driverMarkerInfo.put("dcount", driverInfo.getString("dcount"));
						driverMarkerInfo.put("drive_age", driverInfo.getString("drive_age"));
						// 设置司机图标上的姓名、编号和评分
						markerNameText.setText((driverInfo.getString("driver_name").isEmpty() ? ""
								: driverInfo.getString("driver_name").substring(0, 1)) + "师傅");
						markerNumText.setText(driverInfo.getString("driver_account"));
						// Every marker gets the same fixed 3.0 rating.
						markerRatingBar.setRating(3.0f);
						// 下载司机头像
						String path = GetUrlUtil.getBaseUrl() + "Public/Admin/uploads/"+driverInfo.getString("driver_account")+"/big/1.jpg";
						driverMarkerInfo.put("hand", path);
						// 将司机图标视图传递到异步下载类内
						DriverHandImageTask task = new DriverHandImageTask(this, driverInfo, view, i, driverMarkerInfo);
						task.execute(path);
						infoMap = InfoSingleton.getInfoData().getImageCache();
					}
				} catch (JSONException e) {
					Log.w("customer", "解析地图上的司机异常-------------->" + e.getMessage());
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * 当前为onDestroy方法
	 */
	@Override
	protected void onDestroy() {
		// 取消定位监听
		locationMap.stopLocation(baiduMap);
		// 关闭地图，及销毁地图
		if (mapView != null) {
			// Nulled after destroy so that later lifecycle checks skip it.
			mapView.onDestroy();
			mapView = null;
		}
		// The base class is called only after location and the map are torn down.
		super.onDestroy();
	}

	/**
	 * 当前为监听手机所有按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is handed to AppUtils.exitOnDoubleBack.
			AppUtils.exitOnDoubleBack(this);
			break;

		default:
			break;
		}
		// Returns false for every key without calling super.onKeyDown.
		return false;
	}

	/**
	 * 当前为onPause方法
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null) {
			// Forwards the pause to the current MapView, if one exists.
			mapView.onPause();
		}
	}

	/**
	 * 当前为onRestart方法
	 */
	@Override
	protected void onRestart() {
		// 地图重启时重新加载数据
		loadHomePage();
		// Runs after the reload; onStart and onResume follow, and onResume resumes the MapView
		// that loadHomePage just created.
		super.onRestart();
	}

	/**
	 * 当前为onResume方法
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 开启地图
		if (mapView != null) {
			// Resumes whichever MapView the last loadHomePage created.
			mapView.onResume();
		}
	}

	/**
	 * 当前为onStart方法
	 */
	@Override
	protected void onStart() {
		// Only forwards to the base class; onStop below does the same.
		super.onStart();
	}

	/**
	 * 当前为onStop方法
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}
}
