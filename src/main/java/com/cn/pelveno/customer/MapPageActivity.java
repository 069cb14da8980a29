/*
 * A map home screen shows the user's position, a panel for the nearest driver, a sliding side menu
 * with account shortcuts, and a business-message button. onCreateView binds the views, restores
 * the login flag, last coordinates and menu state from SharedPreferences, and starts a Baidu
 * LocationClient that delivers fixes to a MapLocationListener holding this fragment. onClick
 * routes every tap through the isRefreshing and isLoggedIn flags: it either swaps another fragment
 * into R.id.mainlayout or sends a logged-out user to LoginActivity. onSuccess receives the picture
 * list for the business dialog. onDestroy stops location updates, saves the last coordinates for
 * the next onCreateView, cancels background tasks and unregisters the "close" receiver.
 */
package com.cn.pelveno.customer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.pelveno.until.InfoSingleton;
import com.alvilix.api.AppUtils;
import com.cn.pelveno.request.RequestApi;
import com.peldetix.android.client.dialog.DialogManager;
import com.cn.pelveno.until.ScreenUtils;
import com.android.volley.toolbox.Volley;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.cn.pelveno.service.UpCustomerPiontService;
import com.cn.pelveno.view.CustomDialog;
import com.cn.pelveno.view.SlidingMenu;
import com.peldetix.android.client.callback.DialogCallback;
import com.peldetix.android.client.callback.PushCallback;
import com.peldetix.app.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A support Fragment that acts as its own click listener, request callback and dialog callback.
 * The helper objects it creates (location listener, marker listener, tasks, order listeners, close
 * receiver) all get this instance, so they read and write its package-private fields such as
 * driverList, isRefreshing and shouldReload directly.
 */
@SuppressLint("InflateParams") 
public class MapPageActivity extends Fragment implements View.OnClickListener, PushCallback, DialogCallback {
	/** 侧边栏 */
	SlidingMenu slidingMenu;
	/** 侧边栏状态存储变量 */
	SharedPreferences menuPreferences;
	/** 登录信息存储变量 */
	SharedPreferences loginPreferences;
	/** 侧边栏按钮 */
	private ImageButton personalButton;
	/** 摇一摇按钮 */
	private ImageButton shakeButton;
	/** 刷新按钮 */
	ImageButton flushButton;

	/** 地图控件 */
	private MapView mapView;
	/** 百度地图 */
	BaiduMap baiduMap;
	/** 百度地图客户端 */
	LocationClient locationClient;
	/** 定位到当前 */
	double latitude;
	/** 定位到当前 */
	double longitude;
	/** 刷新按钮动画 */
	Animation rotateAnimation;
	
	/**商家消息按钮展开动画*/
	private Animation showAnimation;
	/**按下商家消息按钮动画*/
	private Animation pressedAnimation;

	/** 百度位置获取监听器 */
	private MapLocationListener locationListener;
	/** 地理位置marker图标 */
	BitmapDescriptor markerIcon;
	/** 司机头像 */
	ImageView driverAvatar;
	/** 司机头像 */
	ImageView driverHandImage;
	/** 司机评分 */
	RatingBar driverRatingBar;

	/** 司机姓名 */
	TextView driverNameText;
	/** 司机总单数 */
	TextView driverTripsText;
	/** 司机性别和年龄 */
	TextView driverAgeText;
	/** 司机的编号 */
	TextView driverNumText;
	/** 司机的距离 */
	TextView driverDistanceText;
	/** 附近没有司机 */
	TextView driverTitleText;

	/** 用户手机号 */
	TextView phoneText;
	/** 账户余额 */
	TextView moneyText;
	/** 退出登录 */
	ImageView logoutImage;

	// -------------个人中心布局里的元素
	/** 正在代驾的刷新图标 */
	ImageView getNowOrderImage;
	/** 正在代驾的文字 */
	TextView nowOrderText;

	/** 个人中心登录or注册按钮 */
	ImageButton loginButton;

	/** 侧边栏上面的VIP图标 */
	ImageView vipIconImage;
	/** 附近司机信息布局 */
	RelativeLayout lookDriverLayout;
	/** 用于刷新下单带来的附近无司机界面 */
	RelativeLayout noOrderLayout;
	/** 查看更多司机按钮 */
	private ImageButton moreDriverButton;
	/** 立即叫司机 */
	private ImageButton ineedDriverButton;
	/**是否加载过*/
	boolean shouldReload = true;
	/**是否登陆了,发布订单的依据*/
	boolean isLoggedIn = false;
	/**是否刷新*/
	boolean isRefreshing = true;
	/**司机数组*/
	ArrayList driverList;
	/** 所有司机 */
	ArrayList allDrivers;
	/** 从服务器返回的json数据 */
	JSONObject jsonData;
	/** 查看附近司机详情—司机信息储存 */
	HashMap driverInfoMap;
	/** 弹出窗口 */
	CustomDialog publicDialog;
	/** 是否立即下单的确认窗口 */
	CustomDialog orderConfirmDialog;
	/** 保存当前的状态 : */
	String orderStatus;

	/** 保存服务器返回的代驾员Id */
	String orderDriverId;
	
	/**高质量图片背景*/
	private Bitmap backgroundBitmap;
	
	/**在onDestroy中取消的后台任务*/
	RefreshTask refreshTask;
	/**
	 * onDestroy checks isCancelled before calling cancel(true), so a running task has its thread
	 * interrupted and a task that is already cancelled is left alone.
	 */
	PlaceOrderTask placeOrderTask;
	 
	/**广播接受者*/
	private CloseReceiver closeReceiver;
	/**商家消息按钮*/
	private ImageButton businessMessageButton;
	/**商家消息的获取状态*/
	String businessMessageState;
	/**请求图片的个数*/
	private int pictureCount = 0;
	/**图片轮播地址集合*/
	private ArrayList pictureUrls;
	/** 代驾司机 */
	private ImageButton dj_Driver;
	
	/**个人中心*/
	private LinearLayout individualCenterLayout;
	/**正在代驾*/
	private LinearLayout nowOrderLayout;
	/**预约代驾*/
	private LinearLayout hostOrderLayout;
	/**去充值*/
	private LinearLayout rechargeLayout;
	/**查看计费表*/
	private LinearLayout checkMoneyLayout;
	/**优惠券*/
	private LinearLayout couponLayout;
	/**发票代金券*/
	private LinearLayout invoiceLayout;
	/**设置*/
	private LinearLayout settingsLayout;
	
	/**
	 * The only dialog callback used here is onDialogCancel, so a dialog result needs no handling.
	 */
	@Override
	public void onDialogResult(int which, AlertDialog dialog) {

	}
	/**处理商家消息图片列表的请求结果*/
	@Override
	public void onSuccess(int requestCode, final String data) {
		// The list is replaced on every successful response, before the "0" check. An answer of
		// "0" therefore leaves an empty list, and the next click on the business button asks the
		// server again.
		pictureUrls = new ArrayList();
		Log.i("cus", "==requset===>"+data);
		// "0" is the server's answer for no pictures. With that answer no dialog opens and no
		// state is saved.
		if(!data.equals("0")){
			try {
				JSONArray ar = new JSONArray(data);
				// The array length is stored in pictureCount and also bounds the loop. For an
				// array of 3 objects, indexes 0 to 2 are appended.
				pictureCount = ar.length();
				for(int i = 0;i<pictureCount;i++){
					JSONObject json = ar.getJSONObject(i);
					// The entries are kept whole; BusinessDialog appends each "pic" value to the
					// base-URL setting, so the server is expected to send relative paths.
					pictureUrls.add(json);
				}
			} catch (JSONException e) {
				// If one entry fails to parse, the entries read before it stay in the list and the
				// dialog below still opens with them.
				e.printStackTrace();
			}
			// The expand animation plays each time the dialog opens. onDialogCancel plays the
			// pressed animation when the dialog is dismissed.
			businessMessageButton.startAnimation(showAnimation);
			DialogManager.getInstance().showBusinessDialog(getActivity(),pictureUrls,this);
			
			// The fetch state read in onCreateView and the current date are written to the
			// "businessMessage" preferences. onCreateView compares that date with the date on the
			// next launch.
			getActivity().getSharedPreferences("businessMessage", 0).edit().putString("isGetMessage", businessMessageState).commit();
			getActivity().getSharedPreferences("businessMessage", 0).edit().putString("time", DateUtils.getInstance().getCurrentDate()).commit();
		}
	}
	/**删除alertDialog对话框回调商家消息按钮*/
	@Override
	public void onDialogCancel(AlertDialog dialog) {
        // Plays the animation that was loaded together with showAnimation, when the business
        // dialog is closed.
        businessMessageButton.startAnimation(pressedAnimation);
	}
	/**
	 * A failed request leaves pictureUrls as it was. If no list was ever loaded, the next click on
	 * the business button sends a new request.
	 */
	@Override
	public void onFailure(int requestCode, String errorMsg) {

	}

	// =================================响应UI接口===============================================================================================
	/** 注册了几个事件--登录或注册--刷新--晃一晃--更多司机--获取当前位置 */
	@Override
	public void onClick(View v) {
		// isRefreshing starts true and is set true again by the refresh button. Until it is false,
		// every tap shows only the wait toast. Each case below therefore runs only while it is
		// false.
		if(isRefreshing){
			Toast.makeText(getActivity(), "请稍后,小微正在努力刷新中...", Toast.LENGTH_SHORT).show();
			return;
		}else{
			switch (v.getId()) {
			// Logging out has an effect only when logged in. It hides the phone and balance, shows
			// the login button, and clears the saved login flag and phone.
			case R.id.outloginImage:// 上面的退出按钮
				if(isRefreshing){
					Toast.makeText(getActivity(), "请稍后,小微正在努力刷新中...", Toast.LENGTH_SHORT).show();
					return;
				}
				if (isLoggedIn) {
					phoneText.setVisibility(View.GONE);
					phoneText.setText("");
					moneyText.setVisibility(View.GONE);
					moneyText.setText("");

					loginButton.setVisibility(View.VISIBLE);
					vipIconImage.setVisibility(View.INVISIBLE);
					// Writes to the same "LOGININFO" file that onCreateView reads isLogin from, so
					// the next launch also starts logged out.
					SharedPreferences.Editor editor = getActivity()
							.getSharedPreferences(
									"LOGININFO", 0).edit();
					editor.putBoolean("isLogin", false);
					editor.putString("phone", "");
					editor.commit();
					logoutImage.setBackgroundResource(R.drawable.wd_vip_title);
					AppUtils
							.setTouchBackground(logoutImage,
									R.drawable.wd_vip_title,
									R.drawable.wd_vip_title);
					// The shared InfoSingleton phone is blanked as well, so the in-memory state
					// matches the preferences.
					InfoSingleton.getInfoData().setPhone("");
					isLoggedIn = false;
					// The upload service runs only for a logged-in customer, so logout stops it.
					getActivity().stopService(new Intent(getActivity(),UpCustomerPiontService.class));
				}
				break;
			case R.id.loginOrResButton:// 个人中心的登录注册按钮
			{
				if(isRefreshing){
					Toast.makeText(getActivity(), "请稍后,小微正在努力刷新中...", Toast.LENGTH_SHORT).show();
					return;
				}
				// Each navigation case replaces this fragment in R.id.mainlayout without adding to
				// the back stack. The login page is reached the same way from every case that
				// requires login.
				Fragment everywhereFragment = new LoginActivity();
				FragmentTransaction pressLoginButton = getActivity().getSupportFragmentManager()
						.beginTransaction();
				pressLoginButton
						.replace(R.id.mainlayout,
								everywhereFragment);
				pressLoginButton.commit();
				break;
			}
			case R.id.individualCenterLayout:// 个人中心--个人中心
				if(isRefreshing){
					Toast.makeText(getActivity(), "请稍后,小微正在努力刷新中...", Toast.LENGTH_SHORT).show();
					return;
				}
				// The personal centre opens only when logged in; otherwise the login page replaces
				// this fragment.
				if (isLoggedIn) {//如果跳转之前已经登陆
					Fragment peronCenterFragment = new IndividualCenterActivity();
					FragmentTransaction pressPeronCenterButton = getActivity().getSupportFragmentManager()
							.beginTransaction();
					pressPeronCenterButton.replace(
							R.id.mainlayout, peronCenterFragment);
					pressPeronCenterButton.commit();
				} else {
					Fragment everywhereFragment = new LoginActivity();
					FragmentTransaction pressLoginButton = getActivity().getSupportFragmentManager()
							.beginTransaction();
					pressLoginButton
							.replace(R.id.mainlayout,
									everywhereFragment);
					pressLoginButton.commit();
				}
				break;
			case R.id.nowOrderLayout:// 个人中心--正在代驾
				if(isRefreshing){
					Toast.makeText(getActivity(), "请稍后,小微正在努力刷新中...", Toast.LENGTH_SHORT).show();
					return;
				}
				if (isLoggedIn) {
					// 跳到正在代驾的界面 发送刷新订单的请求
					nowOrderText.setText("正在获取...");
					// The "now order" icon gets a spinning animation while NowOrderTask runs. This
					// reassigns the shared rotateAnimation field, so the refresh button later
					// starts this new instance.
					getNowOrderImage
							.setBackgroundResource(R.drawable.wd_flush);
					rotateAnimation = AnimationUtils.loadAnimation(
							getActivity(),
							R.anim.rotaterepeat);
					LinearInterpolator interpolator = new LinearInterpolator();
					rotateAnimation.setInterpolator(interpolator);
					getNowOrderImage.setAnimation(rotateAnimation);
					// NowOrderTask gets this fragment and is started straight away, outside the
					// refreshTask and placeOrderTask fields, so onDestroy does not cancel it.
					new NowOrderTask(MapPageActivity.this).execute();

				} else {
					Fragment everywhereFragment = new LoginActivity();
					FragmentTransaction pressLoginButton = getActivity().getSupportFragmentManager()
							.beginTransaction();
					pressLoginButton
							.replace(R.id.mainlayout,
									everywhereFragment);
					pressLoginButton.commit();
				}
				break;
			case R.id.hostOrderLayout:// 个人中心--预约代驾
				if(isRefreshing){
					Toast.makeText(getActivity(), "请稍后,小微正在努力刷新中...", Toast.LENGTH_SHORT).show();
					return;
				}
				if (isLoggedIn) {
					Fragment hosActivityFragment = new HosActivity();

					FragmentTransaction hosActivityFragmentT = getActivity().getSupportFragmentManager()
							.beginTransaction();
					hosActivityFragmentT.replace(
							R.id.mainlayout, hosActivityFragment);
					hosActivityFragmentT.commit();
				} else {
					Fragment everywhereFragment = new LoginActivity();
					FragmentTransaction pressLoginButton = getActivity().getSupportFragmentManager()
							.beginTransaction();
					pressLoginButton
							.replace(R.id.mainlayout,
									everywhereFragment);
					pressLoginButton.commit();
				}

				break;
			// Top-up, coupons, invoices, bookings and the shake page all need login. The fare
			// table and settings cases below open for anyone.
			case R.id.chongzhiLayout:// 个人中心--去充值
				if(isRefreshing){
					Toast.makeText(getActivity(), "请稍后,小微正在努力刷新中...", Toast.LENGTH_SHORT).show();
					return;
				}

				if (isLoggedIn) {
					Fragment chongfragment = new ChongServicer();
					FragmentTransaction chongT = getActivity().getSupportFragmentManager().beginTransaction();
					chongT.replace(R.id.mainlayout, chongfragment);
					chongT.commit();

				} else {
					Fragment everywhereFragment = new LoginActivity();
					FragmentTransaction pressLoginButton = getActivity().getSupportFragmentManager()
							.beginTransaction();
					pressLoginButton
							.replace(R.id.mainlayout,
									everywhereFragment);
					pressLoginButton.commit();
				}

				break;
			case R.id.checkMoneyLayout:// 个人中心--查看计费表
				if(isRefreshing){
					Toast.makeText(getActivity(), "请稍后,小微正在努力刷新中...", Toast.LENGTH_SHORT).show();
					return;
				}
				// No login check: the fare table is public.
				Fragment iifragment = new PricetableActivity();
				FragmentTransaction checkMoneyT = getActivity().getSupportFragmentManager().beginTransaction();
				checkMoneyT.replace(R.id.mainlayout, iifragment);
				checkMoneyT.commit();
				break;
			case R.id.dJqLayout:// 个人中心优惠券
				if(isRefreshing){
					Toast.makeText(getActivity(), "请稍后,小微正在努力刷新中...", Toast.LENGTH_SHORT).show();
					return;
				}
				if (isLoggedIn) {
					Fragment qActivityFragment = new DjqActivity();

					FragmentTransaction qActivityT = getActivity().getSupportFragmentManager().beginTransaction();
					qActivityT.replace(R.id.mainlayout, qActivityFragment);
					qActivityT.commit();
				} else {
					Fragment everywhereFragment = new LoginActivity();
					FragmentTransaction pressLoginButton = getActivity().getSupportFragmentManager()
							.beginTransaction();
					pressLoginButton
							.replace(R.id.mainlayout,
									everywhereFragment);
					pressLoginButton.commit();
				}
				break;
			case R.id.fapiaoLayout:// 个人中心--发票
				if(isRefreshing){
					Toast.makeText(getActivity(), "请稍后,小微正在努力刷新中...", Toast.LENGTH_SHORT).show();
					return;
				}
				if (isLoggedIn) {
					Fragment fpfragment = new FpActivity();
					FragmentTransaction fapiaoT = getActivity().getSupportFragmentManager().beginTransaction();
					fapiaoT.replace(R.id.mainlayout, fpfragment);
					fapiaoT.commit();
				} else {
					Fragment everywhereFragment = new LoginActivity();
					FragmentTransaction pressLoginButton = getActivity().getSupportFragmentManager()
							.beginTransaction();
					pressLoginButton
							.replace(R.id.mainlayout,
									everywhereFragment);
					pressLoginButton.commit();
				}

				break;
			// Settings also opens without login.
			case R.id.setLayout:// 个人中心设置
				if(isRefreshing){
					Toast.makeText(getActivity(), "请稍后,小微正在努力刷新中...", Toast.LENGTH_SHORT).show();
					return;
				}
				Fragment setfragment = new SetActivity();
				FragmentTransaction setrT = getActivity().getSupportFragmentManager().beginTransaction();
				setrT.replace(R.id.mainlayout, setfragment);
				setrT.commit();

				break;
			// The side menu toggles only while not refreshing. The toggle is not written to
			// "menuStauts"; onCreateView only reads it.
			case R.id.personalImageButton:// 左上方的侧边栏按钮
				if(isRefreshing){
				}else{
					slidingMenu.toggle();			
				}
				break;
			// The shake page needs login, like the other account pages.
			case R.id.yao_yiyao:// 摇一摇按钮
				if(isRefreshing){
				}else{
					if(isLoggedIn){
						Fragment yao_Fragment = new YaoYiYaoActivity();
						FragmentTransaction pressLoginButton = getActivity().getSupportFragmentManager()
								.beginTransaction();
						pressLoginButton.replace(R.id.mainlayout,
								yao_Fragment);
						pressLoginButton.commit();

					}else{
						Fragment everywhereFragment = new LoginActivity();
						FragmentTransaction pressLoginButton = getActivity().getSupportFragmentManager()
								.beginTransaction();
						pressLoginButton
								.replace(R.id.mainlayout,
										everywhereFragment);
						pressLoginButton.commit();
					}
				}
				break;
			case R.id.wd_business_message:// 商家消息按钮
				// Only the first request, or one after an empty answer, goes to the server.
				// onSuccess does not check requestCode, so any success is parsed as the
				// picture list.
				if(pictureUrls == null || pictureUrls.size()==0){
					// Each request builds a new Volley queue and sends the city held in
					// InfoSingleton. The reply arrives in onSuccess or onFailure on this fragment.
					RequestApi.showPic(Volley.newRequestQueue(getActivity()), "showPic",
							InfoSingleton.getInfoData().getCity(), getActivity(),
							MapPageActivity.this);
				}else{
					// A list that is already loaded is shown again without a new request.
					businessMessageButton.startAnimation(showAnimation);
					DialogManager.getInstance().showBusinessDialog(getActivity(),pictureUrls,this);
				}
				break;
			case R.id.flushImageButton:// 刷新按钮
				if(isRefreshing){
				}else{
					// rotateAnimation is set in onCreateView, so this guard only blocks a tap that
					// comes before the view exists.
					if (rotateAnimation != null) {
						flushButton.setBackgroundResource(R.drawable.wd_rand);
						flushButton.startAnimation(rotateAnimation);
						shouldReload = true;
						// Clearing the map removes the old driver markers. shouldReload and
						// isRefreshing are then set true so the restarted location client can
						// reload the data.
						baiduMap.clear();
						locationClient.start();
						isRefreshing = true;
					}
				}
				break;
			case R.id.moreDriverImageButton:// 更多司出来之后的附近可叫司机按钮
				if(isRefreshing){
					Toast.makeText(getActivity(), "请稍后,小微正在努力刷新中...", Toast.LENGTH_SHORT).show();
					return;
				}else{
					// The driver list is passed as text. Because its elements are JSONObjects,
					// ArrayList.toString yields JSON array text; two drivers become "[{...},
					// {...}]".
					if (driverList != null && driverList.size() > 0) {
						FragmentTransaction p = getActivity().getSupportFragmentManager().beginTransaction();
						MoreDriverActivity moreDriverActivity = new MoreDriverActivity();
						Bundle bundle = new Bundle();
						bundle.putString("driverInfo", driverList.toString());
						moreDriverActivity.setArguments(bundle);
						p.replace(R.id.mainlayout, moreDriverActivity);
						p.commit();
					} else {
						Toast.makeText(getActivity(), "抱歉当前暂无司机",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
				
			case R.id.lookdriverlayout:// 附近有司机状态下查看司机详情
				// Unlike the other cases, login is checked before the refresh state, but the outer
				// isRefreshing test has already run.
				if (isLoggedIn) {
					if(isRefreshing){
						Toast.makeText(getActivity(), "请稍后,小微正在努力刷新中...", Toast.LENGTH_SHORT).show();
						return;
					}else{
						if (driverList!=null && driverList.size() > 0) {
							Fragment dfragmentT = new DriverdetailsActivity();
							Bundle b = new Bundle();
							// Only the first entry of driverList is passed on, which is the same
							// driver the nearby-driver panel describes.
							b.putString("driverinfo", ((JSONObject) driverList.get(0)).toString());
							dfragmentT.setArguments(b);
							FragmentTransaction sT = getActivity().getSupportFragmentManager().beginTransaction();
							sT.replace(R.id.mainlayout, dfragmentT);
							sT.commit();
						}else {	
							Toast.makeText(getActivity(),"附近暂无司机",Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Fragment everywhereFragment = new LoginActivity();
					FragmentTransaction pressLoginButton = getActivity().getSupportFragmentManager()
							.beginTransaction();
					pressLoginButton.replace(R.id.mainlayout,
							everywhereFragment);
					pressLoginButton.commit();
				}
				break;
			case R.id.ineedDriverImageButton:// 立即叫司机
				if(isRefreshing){
				}else{
					if (isLoggedIn) {
						// The order confirmation appears only when driverList has at least one
						// entry. Confirm and cancel are handled by listener objects that get this
						// fragment.
						if (driverList.size() > 0) {
							// The dialog is kept in orderConfirmDialog so those listeners can
							// reach it through the fragment.
							orderConfirmDialog = new CustomDialog(
									getActivity(),
									R.style.publicdialog,
									R.layout.publicdialog_layout,
									"是否立即下单");
							orderConfirmDialog
									.setCanceledOnTouchOutside(true);
							orderConfirmDialog.show();
							// The listeners are attached after show(); they still apply because
							// the buttons are only pressed later.
							orderConfirmDialog
									.setConfirmListener(new ConfirmOrderListener(MapPageActivity.this));
							orderConfirmDialog
							.setCancelListener(new CancelOrderListener(MapPageActivity.this));
						} else {
							Toast.makeText(getActivity(), "抱歉附近暂无司机", Toast.LENGTH_SHORT).show();
						}
					} else {// 说明没登录
						Fragment everywhereFragment = new LoginActivity();
						FragmentTransaction pressLoginButton = getActivity().getSupportFragmentManager()
								.beginTransaction();
						pressLoginButton.replace(R.id.mainlayout,
								everywhereFragment);
						pressLoginButton.commit();
					}
				}
				break;
			case R.id.dj_button:// 锁定司机按钮
				if(isRefreshing){
					Toast.makeText(getActivity(), "请稍等,正在刷新....", Toast.LENGTH_SHORT).show();
				}else{
					// Locking a driver checks the driver count first and login second. With no
					// drivers, even a logged-out user sees only the toast.
					if(driverList.size() > 0){
						if(isLoggedIn){		
							Dj_Driver_Activity fragment = new Dj_Driver_Activity();
							FragmentTransaction location = getActivity().getSupportFragmentManager().beginTransaction();
							location.replace(R.id.mainlayout, fragment);
							location.commit();
						}else{
							Fragment everywhereFragment = new LoginActivity();
							FragmentTransaction pressLoginButton = getActivity().getSupportFragmentManager()
									.beginTransaction();
							pressLoginButton
									.replace(R.id.mainlayout,
											everywhereFragment);
							pressLoginButton.commit();
						}
					}else {
						Toast.makeText(getActivity(), "抱歉，当前附近暂无空闲司机！", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	// ===================================生命周期函数=============================================================================================
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without attaching it to the container, as onCreateView must
		// return it.
		View view = inflater.inflate(R.layout.the_main_layout, container, false);
		
		menuPreferences = getActivity().getSharedPreferences("menuStauts",
				0);
		loginPreferences = getActivity().getSharedPreferences(
				"LOGININFO", 0);
		// The coordinates are stored as strings and default to "0". Double.valueOf("0") gives 0.0,
		// which the map-centring check below treats as "no saved position".
		latitude = Double.valueOf(loginPreferences.getString("lat", "0"));
		longitude = Double.valueOf(loginPreferences.getString("lon", "0"));
		// isLoggedIn decides whether InitLoadTask loads account data or the menu shows the
		// logged-out layout.
		isLoggedIn = loginPreferences.getBoolean("isLogin", false);
		// 添加菜单控件
		slidingMenu = (SlidingMenu) view.findViewById(R.id.id_menu);
		// The menu is opened at start if "isOpen" was saved as true in "menuStauts".
		if (menuPreferences.getBoolean("isOpen", false)) {
			slidingMenu.toggle();
		}
		/**初始化商家消息按钮*/
		//获取是否成功获取的当前状态
		businessMessageState = getActivity().getSharedPreferences("businessMessage", 0).getString("isGetMessage", "false");
		// Unless the saved state is "equal", it is recomputed by comparing today's date with the
		// date saved in onSuccess. An empty string is used when no date was ever saved.
		if(!businessMessageState.equals("equal")){
			businessMessageState = DateUtils.getInstance().compareDates(DateUtils.getInstance().getCurrentDate(),getActivity().getSharedPreferences("businessMessage", 0).getString("time", ""));
		}
		//侧边栏的背景图片
		backgroundBitmap = AppUtils
				.decodeSampledBitmap(getResources(),
						R.drawable.wd_left_bg,
						ScreenUtils.getScreenWidth(getActivity()), 
						ScreenUtils.getScreenHeight(getActivity())
				);
		// The sampled bitmap is kept in a field so onDestroy can recycle it.
		BitmapDrawable backgroundDrawable = new BitmapDrawable(backgroundBitmap);
		slidingMenu.setBackgroundDrawable(backgroundDrawable);

		// 设置地图控件
		mapView =  (MapView) view.findViewById(R.id.mapView);
		// Zoom controls are hidden; the zoom level is set in code below.
		mapView.showZoomControls(false);

		// 设置外部按钮
		personalButton = (ImageButton) view
				.findViewById(R.id.personalImageButton);
		shakeButton = (ImageButton) view.findViewById(R.id.yao_yiyao);
		flushButton = (ImageButton) view.findViewById(R.id.flushImageButton);
		
		// 附近又司机状态下的布局
		lookDriverLayout = (RelativeLayout) view
				.findViewById(R.id.lookdriverlayout);
		driverHandImage = (ImageView) view.findViewById(R.id.driverHandImage);
		driverNameText = (TextView) view.findViewById(R.id.driverName);
		driverNumText = (TextView) view.findViewById(R.id.driverNum);
		driverDistanceText = (TextView) view.findViewById(R.id.driverfar);
		/**锁定司机*/
		dj_Driver = (ImageButton) view.findViewById(R.id.dj_button);
		/**商家消息按钮*/
		businessMessageButton = (ImageButton) view.findViewById(R.id.wd_business_message);
		// 登录之后的vip按钮
		vipIconImage = (ImageView) view.findViewById(R.id.vipIconImage);
		phoneText = (TextView) view.findViewById(R.id.phoneText);
		moneyText = (TextView) view.findViewById(R.id.moneyText);
		// 侧边栏的退出按钮
		logoutImage = (ImageView) view.findViewById(R.id.outloginImage);
		// 侧边栏的登录和注册按钮
		loginButton = (ImageButton) view.findViewById(R.id.loginOrResButton);
		// 获取侧边栏控件
		noOrderLayout = (RelativeLayout) view
				.findViewById(R.id.noworderImage);
		individualCenterLayout = (LinearLayout) view
				.findViewById(R.id.individualCenterLayout);
		nowOrderLayout = (LinearLayout) view
				.findViewById(R.id.nowOrderLayout);
		hostOrderLayout = (LinearLayout) view
				.findViewById(R.id.hostOrderLayout);
		rechargeLayout = (LinearLayout) view
				.findViewById(R.id.chongzhiLayout);
		checkMoneyLayout = (LinearLayout) view
				.findViewById(R.id.checkMoneyLayout);
		couponLayout = (LinearLayout) view
				.findViewById(R.id.dJqLayout);
		invoiceLayout = (LinearLayout) view
				.findViewById(R.id.fapiaoLayout);
		settingsLayout = (LinearLayout) view
				.findViewById(R.id.setLayout);
		getNowOrderImage = (ImageView) view.findViewById(R.id.getnoworoderImage);
		nowOrderText = (TextView) view.findViewById(R.id.nowOrderText);
		// The menu entries and the login button all share the single onClick dispatcher.
		settingsLayout.setOnClickListener(this);
		invoiceLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		checkMoneyLayout.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		hostOrderLayout.setOnClickListener(this);
		nowOrderLayout.setOnClickListener(this);
		individualCenterLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		businessMessageButton.setOnClickListener(this);
		
		// 判断是否登录了
		if (isLoggedIn) {
			// isAdded guards the work below so it runs only while the fragment is attached to an
			// activity.
			if(isAdded()){
				new InitLoadTask(this).execute();
			}
		} else {
			// The logged-out layout matches the one the logout button leaves: empty, hidden phone
			// and balance, hidden VIP icon, visible login button.
			if(isAdded()){
				phoneText.setText("");
				moneyText.setText("");
				phoneText.setVisibility(View.GONE);
				moneyText.setVisibility(View.GONE);
				vipIconImage.setVisibility(View.INVISIBLE);
				loginButton.setVisibility(View.VISIBLE);
				logoutImage.setBackgroundResource(R.drawable.wd_vip_title);
			}
			
		}

		driverTripsText = (TextView) view
				.findViewById(R.id.driverHowMath);
		driverAgeText = (TextView) view
				.findViewById(R.id.driverAge);

		// 立即叫司机和更多司机
		ineedDriverButton = (ImageButton) view
				.findViewById(R.id.ineedDriverImageButton);
		AppUtils.setTouchBackground(ineedDriverButton,
				R.drawable.wd_iwant_driver_in,
				R.drawable.wd_iwant_driver_on);
		moreDriverButton = (ImageButton) view
				.findViewById(R.id.moreDriverImageButton);
		AppUtils.setTouchBackground(dj_Driver,
				R.drawable.wd_change_in,
				R.drawable.wd_change_on);
		// The nearest-driver panel starts hidden.
		lookDriverLayout.setVisibility(View.GONE);

		// 设置按钮事件
		logoutImage.setOnClickListener(this);
		lookDriverLayout.setOnClickListener(this);
		flushButton.setOnClickListener(this);
		shakeButton.setOnClickListener(this);
		personalButton.setOnClickListener(this);
		ineedDriverButton.setOnClickListener(this);
		moreDriverButton.setOnClickListener(this);
		dj_Driver.setOnClickListener(this);
		// baiduMap is assigned before the zoom, marker-listener and location setup below, which
		// all depend on it.
		baiduMap = mapView.getMap();

		// The animations are built only once per fragment instance, so a later view rebuild reuses
		// them and does not restart the spin.
		if (rotateAnimation == null) {// 如果没有创建旋转动画
			flushButton.setBackgroundResource(R.drawable.wd_rand);
			rotateAnimation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.rotaterepeat);
			
			//--初始化商家消息按钮的动画
			showAnimation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.business_buttom_anim);
			
			pressedAnimation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.business_buttom_anim_on);
			
			
			LinearInterpolator interpolator = new LinearInterpolator();
			showAnimation.setInterpolator(interpolator);
			rotateAnimation.setInterpolator(interpolator);
			pressedAnimation.setInterpolator(interpolator);
			
			// The refresh icon spins from the start, matching isRefreshing being true at creation.
			flushButton.startAnimation(rotateAnimation);
		}
		// Zoom level 13 is applied first. The map then moves to the saved position only if both
		// coordinates are non-zero.
		MapStatusUpdate msUpdate = MapStatusUpdateFactory
				.zoomTo(13.0f);// 初始化地图显示等级
		baiduMap.setMapStatus(msUpdate);
		baiduMap.setMyLocationEnabled(true);
		if(latitude!=0.0&&longitude!=0.0){
			MapStatusUpdate msUpdate2 = MapStatusUpdateFactory
					.newLatLng(new LatLng(latitude, longitude));
			baiduMap.animateMapStatus(msUpdate2);
		}
		// The location client is created on each call to onCreateView and stopped in onDestroy.
		locationClient = new LocationClient(getActivity()); // 初始化定位client
		locationListener = new MapLocationListener(this); // 初始化定位监听器
		locationClient.registerLocationListener(locationListener);
		// The options request GPS, Baidu's bd09ll coordinates, a fix every 5000 ms (about every
		// five seconds) and full address data.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		option.setAddrType("all");
		locationClient.setLocOption(option);

		// The client is started only if it is not already running.
		if (!locationClient.isStarted()) {
			locationClient.start();
		}

		// 设置maker监听器
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
		
		//设置广播接收者
		registerCloseReceiver();

		return view; // 返回创建的组件
	}

	/**
	 * Listens for the "close" action on the host activity. onDestroy unregisters it using the same
	 * activity.
	 */
	private void registerCloseReceiver(){
		closeReceiver = new CloseReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("close");
		getActivity().registerReceiver(closeReceiver, intentFilter);
	}
	@Override
	public void onDestroy() {
		// Location updates stop first, so no fix reaches the listener after the map view is
		// destroyed.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
		if(baiduMap!=null){
			baiduMap.setMyLocationEnabled(false);
		}
		if (mapView!=null) {
			mapView.onDestroy();
			mapView = null;			
		}
				
		// Saves the last coordinates as strings in the same keys that onCreateView reads, so the
		// next launch opens centred on this position.
		SharedPreferences.Editor editor = loginPreferences.edit();
		editor.putString("lat",
				String.valueOf(latitude));
		editor.putString("lon",
				String.valueOf(longitude));
		editor.commit();
		// Recycling frees the bitmap's pixel memory; the field is nulled so nothing uses it
		// afterwards.
		if(backgroundBitmap!=null){
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		// Only tasks stored in these two fields are cancelled here.
		if (refreshTask != null && !refreshTask.isCancelled()) {
			refreshTask.cancel(true);
		}
		
		if (placeOrderTask != null && !placeOrderTask.isCancelled()) {
			placeOrderTask.cancel(true);
		}
		// The receiver is unregistered from the same activity it was registered on.
		getActivity().unregisterReceiver(closeReceiver);
		// The menu is marked closed only after everything above is released. super.onDestroy
		// stays last.
		InfoSingleton.getInfoData().setMenuShowing(false);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The map view is paused and resumed with the fragment. The null check covers calls after
		// onDestroy has released it.
		if (mapView!=null) {
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// Resumes the map view that onPause paused.
		if (mapView!=null) {
			mapView.onResume();
		}
		super.onResume();
	}

	/**
	 * onStart and onStop add nothing beyond the superclass.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Map resources are released in onPause and onDestroy, not here.
	 */
	@Override
	public void onStop() {
		super.onStop();

	}

}
