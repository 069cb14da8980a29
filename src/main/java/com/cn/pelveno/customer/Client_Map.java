/*
 * Shows the customer's map home screen: it checks the stored login with the server, locates the
 * user, fetches nearby drivers, draws them as markers, and fills a fee-estimate bar and a sliding
 * side menu. onCreateView asks for user info. When the validation reply of type 10101 succeeds,
 * location starts; each fix requests nearby drivers, and the driver reply of type 10201 draws the
 * markers. Network replies come back through onSuccess and onFailure keyed by request type, dialog
 * results through onDialogResult and onDialogCancel, and service results through broadcasts
 * handled in onReceive. Shared fields such as drivers, coupons, the fee-rule values and the last
 * position link these callbacks, and onDestroy saves the position and releases the queue,
 * receiver, location and map.
 */
package com.cn.pelveno.customer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.cn.pelveno.request.RequestApi;
import com.cn.pelveno.service.HttpRequestService;
import com.cn.pelveno.view.SlidingMenu;
import com.igexin.sdk.PushManager;
import com.peldetix.android.client.base.BaseFragment;
import com.peldetix.android.client.broadcast.BroadCastBase;
import com.peldetix.android.client.broadcast.BroadcastManager;
import com.peldetix.android.client.dialog.DialogManager;
import com.peldetix.android.client.map.DriverMarkerOverlay;
import com.peldetix.android.client.map.LocationHelper;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.AnimationHelper;
import com.peldetix.app.util.AppUtils;
import com.peldetix.app.util.DateUtils;
import com.peldetix.app.util.JsonUtils;
import com.peldetix.app.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图主界面
 * <p>
 * 定位后从服务器拉取附近的代驾司机并显示在地图上,同时提供侧边栏菜单.
 */
public class Client_Map extends BaseFragment implements BaiduMap.OnMarkerClickListener {

	// request队列
	private RequestQueue requestQueue;
	// TAG
	private final String requestTag = "map";
	// 进入本界面的action
	private String action;
	// "刷新"工具
	private LinearLayout menuRefresh;

	/**
	 * True while a relocation and driver fetch is in progress. It is set in onCreateView and by
	 * the refresh button, and cleared only when the type 10201 reply arrives or a type 10101 or
	 * 10201 request fails. onClick ignores every click while it is set.
	 */
	private boolean refreshing;

	// "刷新"动画
	private ImageView refreshIcon;

	// "加载数据"文本
	private TextView loadingText;

	// 广播返回的余额
	private String balance;

	// 广播返回的isVip数据
	private String isVip;

	// 用户在接单前搜索起点后计算出来的距离
	private double distance;

	// 起步价
	private double startFee;

	// 起步里程
	private double includeKm;

	// 根据距离与起步价和起步里程计算出来的预估总费用
	private double totalFee;

	// 每超过多少多少KM
	private double stepKm;
	// 每超过多少多少KM需要的费用
	private double stepFee;

	/**
	 * Created on the first click and then reused; each branch that sends it clears it first, so
	 * extras meant for one screen do not leak into the next.
	 */
	private Bundle sendBundle;

	// 经纬度
	private double latitude, longitude;

	// 获取到user的地址
	private String address;

	// 侧边布局
	private SlidingMenu slidingMenu;

	// 广播
	private BroadCastBase broadcastReceiver;

	// 是否需要获取城市图片
	private String needCityUpdate;

	/**
	 * Shown only for VIP users, using either the cached preferences or the isVip broadcast.
	 */
	private ImageView vipIcon;

	// 侧边栏内容
	private LinearLayout menuProfile;
	private LinearLayout menuHistory;
	private LinearLayout menuRecharge;
	private LinearLayout menuPriceTable;
	private LinearLayout menuCoupon;
	private LinearLayout menuInvoice;
	private LinearLayout menuSetting;

	private ImageView avatarView;
	private TextView phoneText;
	private TextView balanceText;

	private ImageButton refreshButton;
	private ImageButton orderButton;
	private ImageButton moreButton;
	private ImageButton generationButton;
	private ImageButton locateButton;
	private ImageButton shakeButton;
	private ImageButton menuToggle;

	// 预估费用相关
	private RelativeLayout estimateLayout;
	private TextView startFeeText;
	private TextView includeKmText;
	private TextView totalFeeText;

	// 地图
	private MapView mapView;
	private BaiduMap baiduMap;

	// 错误信息
	private String errorMessage;

	// 附近司机集合
	private ArrayList drivers;
	/**
	 * Drivers grouped near a tapped marker; more than one opens a chooser dialog instead of the
	 * details screen.
	 */
	private ArrayList markerDrivers;
	// 优惠券信息集合
	private ArrayList coupons;
	// 地址组成
	private StringBuffer addressBuffer;

	// 商家消息弹出后是否需要播放提醒动画
	private boolean businessMessageShown;

	// 每隔多少时间定位一次
	private LocationHelper locationHelper;
	private ImageButton helpImageButton;

	/**
	 * Type 102 is the confirm dialog shown by the order button. Confirming places an order with
	 * the first entry of drivers, the current coupons and the last fixed coordinates, and the
	 * dialog is dismissed for every type.
	 */
	@Override
	public void onDialogResult(int dialogType, AlertDialog dialog) {
		super.onDialogResult(dialogType, dialog);
		switch (dialogType) {
		case 102: // 立即下单
			// drivers.get(0) relies on the order button having checked that drivers is not empty
			// before it showed this dialog.
			RequestApi.insertOrder(requestQueue,"",getActivity(), JsonUtils.getInstance().getStringFromObject((JSONObject) drivers.get(0), "driverid"), 0, coupons,latitude+"" , longitude+"", this);
			break;
		default:
			break;
		}
		dialog.dismiss();
	}

	/**
	 * Dispatches server replies by request type. Each case updates the UI and the shared fields,
	 * and some cases start the next step of the chain, such as location, the fee-rule query or
	 * marker drawing.
	 */
	@Override
	public void onSuccess(int requestType, String response) {
		super.onSuccess(requestType, response);
		switch (requestType) {
		case 10101: // 验证返回
			// Only "1" counts as a valid login; any other reply logs the user out in the else
			// branch.
			if (response.equals("1")) {
				PushManager.getInstance().initialize(
						getActivity().getApplicationContext());
				// On first entry, after a recharge or after placing an order, fresh VIP and
				// balance values are requested from the service and arrive later as the isVip
				// broadcast. The intent action is then changed, so a later recreation of this
				// fragment takes the else branch and reads the cached values instead.
				if (action.equals("recharge") || action.equals("insertOrder") || getActivity().getIntent().getAction().equals("login"))
				// 首次进入本类时,intent.getAction()="login",之后将其设置为"alreadyLoggedin",防止与正常登陆用户冲突
				{
					ActivityNavigator.getInstance().startServiceWithAction(getActivity(), HttpRequestService.class, "isVip"); // 获取是否vip以及余额
					getActivity().getIntent().setAction("alreadyLoggedin");
				} else {
					balanceText.setText("" + PreferencesHelper.getInstance().getString(getActivity(), "info", "money", "0") + ""); // 设置余额
					if (PreferencesHelper.getInstance().getBoolean(getActivity(), "info", "isVip", false)) {
						vipIcon.setVisibility(View.VISIBLE);
					} else {
						vipIcon.setVisibility(View.INVISIBLE);
						// Coupons are reloaded from preferences here only for non-VIP users; for
						// VIP users coupons keeps whatever value it had before.
						coupons=	JsonUtils.getInstance().parseObjectList(PreferencesHelper.getInstance().getString(getActivity(), "info", "coupon", ""));// 获取优惠券信息
					}
				}

				// Location starts only after a successful check, so drivers are fetched only for
				// an accepted login.
				locationHelper.startLocation();

			} else {
				// 验证失败,解绑推送并清除用户数据后重新登录
				boolean unBindAlias = PushManager.getInstance().unBindAlias(getActivity(), PreferencesHelper.getInstance().getString(getActivity(), "info", "phone", ""), false);
				Log.i("", ""+PreferencesHelper.getInstance().getString(getActivity(), "info", "phone", "")+""+unBindAlias);
				PushManager.getInstance().stopService(getActivity());
				PreferencesHelper.getInstance().clearPreferences(getActivity(), "info");
				// jump to login
				Client_Login login = new Client_Login();
				ActivityNavigator.getInstance().replaceFragment(getActivity(), login, null, R.id.fl_client_container, "login");
			}
			break;
		case 10201:// 获取附近司机
			// The driver reply ends a refresh: the refresh button stops spinning and clicks are
			// accepted again.
			refreshButton.clearAnimation();
			refreshButton.setBackgroundResource(R.drawable.refresh);
			refreshing = false;
			drivers = JsonUtils.getInstance().parseObjectList(response);
			// A null or empty list hides the estimate bar and draws no markers. onLocationReceived
			// already cleared the map, so no old markers remain.
			if (drivers!=null&&drivers.size() != 0) {
				drivers = AppUtils.getInstance().filterActiveDrivers(drivers); // 过滤掉无效司机
				if (drivers.size()==0) { // 如果过滤后仍然没有司机
					estimateLayout.setVisibility(View.GONE); // 隐藏预估栏
					return; // 退出
				} else {
					estimateLayout.setVisibility(View.VISIBLE); // 显示预估栏
					// The cached price table uses "-1" as its not-cached default. In that case the
					// rule is fetched from the server and handled under type 10903, which also
					// caches it; otherwise the cached table is parsed directly.
					if (PreferencesHelper.getInstance().getString(getActivity(), "cityInfo", "priceTable", "-1").equals("-1")) {
						RequestApi.queryCityToll(requestQueue,"map", getActivity(), this);// 获取计费系统信息
					} else {
						HashMap<String, String> feeRule = AppUtils.getInstance().getActiveFeeRule(PreferencesHelper.getInstance().getString(getActivity(), "cityInfo", "priceTable", "-1"));
						if (feeRule != null) {
							startFeeText.setText(feeRule.get("start_fee"));
							includeKmText.setText(""+feeRule.get("include_km")+"");
							// These four values feed the fee estimate in onResume, and they stay 0
							// until a rule has been parsed.
							startFee = Double.parseDouble(feeRule.get("start_fee"));
							includeKm = Double.parseDouble(feeRule.get("include_km"));
							stepKm = Double.parseDouble(feeRule.get("per_x_km"));
							stepFee = Double.parseDouble(feeRule.get("fee_unit"));
						}
					}
					// Markers are drawn from the filtered list, and onMarkerClick indexes this
					// same list by the marker's z-index.
					DriverMarkerOverlay.getInstance().showDriverMarkers(getActivity(), drivers, mapView, baiduMap);// 绘制司机marker图标
				}
			} else {
				estimateLayout.setVisibility(View.GONE); // 隐藏预估栏
			}
			break;
		case 10204: // 下单结果
			// Only "1" means the order was placed. "-5" triggers a coupon refresh through the
			// service, and the resulting coupon broadcast reloads coupons in onReceive.
			if (response.equals("1")) {
				Client_Insert insert = new Client_Insert();
				ActivityNavigator.getInstance().replaceFragment(getActivity(), insert, null, R.id.fl_client_container, "insert");
			} else if (response.equals("-5")) {
				Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
				ActivityNavigator.getInstance().startServiceWithAction(getActivity(), HttpRequestService.class, "coupon");
			} else {
				Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
			}
			break;
		case 10205: // 当前订单
			refreshIcon.clearAnimation();
			refreshIcon.setBackgroundResource(R.drawable.my_bill);
			loadingText.setText("");
			JSONObject jo;
			// A reply that is not a JSON object is treated like an empty object, so both cases
			// show the no-order toast.
			try {
				jo = new JSONObject(response);
			} catch (JSONException e) {
				jo = new JSONObject();
			}
			if (jo.length() <= 0) {
				Toast.makeText(getActivity(), "当前暂无订单", Toast.LENGTH_SHORT).show();
			} else {
				Client_Current current = new Client_Current();
				Bundle request = new Bundle();
				request.putString("orderInfo", response);
				// The raw reply string is passed on as orderInfo for the current-order screen to
				// parse.
				ActivityNavigator.getInstance().replaceFragment(getActivity(), current, request, R.id.fl_client_container, "current");
			}
			break;
		case 10206: // 获取用户信息
			// A reply of "0" means there is no business message. Otherwise the dialog is shown and
			// the current date is stored as the time that onCreateView compares against to set
			// needCityUpdate.
			if (!response.equals("0")) {
				DialogManager.getInstance().showBusinessDialog(
						getActivity(), JsonUtils.getInstance()
								.parseObjectList(response), this);
				PreferencesHelper.getInstance().putString(getActivity(),
						"businessMessage", "time",
						DateUtils.getInstance().getCurrentDate());
				AnimationHelper.getInstance().playAnimation(getActivity(),locateButton, R.anim.tingdong);
				// Tells onDialogCancel to play the closing animation on the locate button the next
				// time a dialog is cancelled.
				businessMessageShown = true;
			}
			break;
		case 10903: // 获取计费系统信息
			// "-1" means no rule. The reply is cached only when an active rule could be extracted
			// from it, so a table without one is fetched again on the next driver reply.
			if (!response.equals("-1")) {
				HashMap<String, String> rule = AppUtils.getInstance().getActiveFeeRule(response); // 获取到接单前预估费用的必要参数
				if (rule != null) {
					startFeeText.setText(rule.get("start_fee"));
					includeKmText.setText(""+rule.get("include_km")+"");
					PreferencesHelper.getInstance().putString(getActivity(),"cityInfo", "priceTable", response);
					startFee = Double.parseDouble(rule.get("start_fee")); // 起步价,json数据为文本,需要转为double类型
					includeKm = Double.parseDouble(rule.get("include_km")); // 起步价包含的距离(Km)
					stepKm = Double.parseDouble(rule.get("per_x_km")); // 每超出x KM
					stepFee = Double.parseDouble(rule.get("fee_unit")); // 需要多少钱
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * After a business message, the first cancel plays the second animation on the locate button
	 * and resets the flag instead of dismissing the dialog; every other cancel just dismisses it.
	 */
	@Override
	public void onDialogCancel(AlertDialog dialog) {
		super.onDialogCancel(dialog);
		if (businessMessageShown) {
			businessMessageShown = false;
			AnimationHelper.getInstance().playAnimation(getActivity(), locateButton, R.anim.tingtong);
		} else
			dialog.dismiss();
	}

	/**
	 * Handles the three actions registered in onCreateView: closing the side menu, VIP and balance
	 * results from the service, and coupon updates. Coupon updates are read back from preferences
	 * rather than from the intent.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		if (intent.getAction().equals("com.peldetix.client.closeMenu")) {// 关闭侧边栏
			slidingMenu.toggle();
		} else if (intent.getAction().equals("com.peldetix.client.isVip")) {
			Bundle data = intent.getBundleExtra("bundle");
			// The result is a JSON string; an isVip of "0" hides the VIP icon, and any other value
			// shows it.
			String info = data.getString("result");
			isVip = JsonUtils.getInstance().getString(info, "isVip"); // isVip
			balance = JsonUtils.getInstance().getString(info, "balance"); // 余额
			// 判断是否是VIP
			if (isVip.equals("0")) { // 0不是vip
				vipIcon.setVisibility(View.INVISIBLE);
			} else {
				vipIcon.setVisibility(View.VISIBLE);
			}

			// 设置UI
			balanceText.setVisibility(View.VISIBLE);
			// A negative balance is shown as blank text rather than as the number.
			if (Double.valueOf(balance) >= 0) {
				balanceText.setText(""+balance+""); // 设置余额
			} else {
				balanceText.setText(""); // 设置余额
			}
		} else if (intent.getAction().equals("com.peldetix.client.coupon")) {// coupon
			coupons = JsonUtils.getInstance().parseObjectList(PreferencesHelper.getInstance().getString(getActivity(), "info", "coupon", ""));
		}
	}

	/**
	 * Each fix clears all map overlays and centres the map on the new position. It also stores
	 * that position for ordering and for the next start, then asks for nearby drivers, whose reply
	 * redraws the markers.
	 */
	@Override
	public void onLocationReceived(BDLocation location) {
		super.onLocationReceived(location);
			// 清除图像
			baiduMap.clear();
			MyLocationData locDate = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			// Published app-wide as strings under lat and lon, in addition to the fields used by
			// this screen.
			MyApplication.getInstance().putValue("lat",latitude+"");
			MyApplication.getInstance().putValue("lon",longitude+"");
			baiduMap.setMyLocationData(locDate);
			MapStatusUpdate localUpdate = MapStatusUpdateFactory
					.newLatLng(new LatLng(latitude, longitude));
			baiduMap.animateMapStatus(localUpdate);
			RequestApi.findDriver(requestQueue,"", latitude, longitude, this);

			// Address fields are rebuilt only when the fix carries an address; otherwise the
			// previous values stay in addressBuffer and address.
			if (location.getAddrStr() != null) {
				// The buffer is reused, so it is emptied before the new address is appended.
				if (addressBuffer.length() > 0)
					addressBuffer.delete(0, addressBuffer.length());
				// 城市名
				PreferencesHelper.getInstance().putString(getActivity(),"info", "cityName", location.getCity());
				addressBuffer.append(location.getProvince());
				addressBuffer.append(location.getCity());
				addressBuffer.append(location.getDistrict());
				addressBuffer.append(location.getStreet() == null ? "" : location.getStreet());
				addressBuffer.append(location.getStreetNumber() == null ? "" : location.getStreetNumber());
				// address leaves out province and city, keeping district plus street plus number,
				// and it is what the estimate screen receives. addressBuffer keeps the full form
				// and is saved as currentLocation.
				address = (location.getDistrict() + (location.getStreet() == null ? "" : location.getStreet())
						+ (location.getStreetNumber() == null ? "" : location.getStreetNumber()));
				PreferencesHelper.getInstance().putString(getActivity(),"info","currentLocation", addressBuffer.toString());
				// The city picture is requested only when the date comparison made in onCreateView
				// returned "true".
				if (needCityUpdate.equals("true"))
					RequestApi.showPic(requestQueue,"", PreferencesHelper.getInstance().getString(getActivity(),"info", "cityName", ""), getActivity(),this); // 获取广告图片
			}
		// Updates stop after one handled fix. The next fix comes only from another startLocation
		// call, made either after login validation or by the refresh button.
		locationHelper.stopLocation();
	}

	/**
	 * Only types 10101 and 10201 are handled. Both reset the refresh state, so a failed start or
	 * refresh does not leave clicks blocked.
	 */
	@Override
	public void onFailure(int requestType, String error) {
		super.onFailure(requestType, error);
		switch (requestType) {
		case 10101: // 用户信息请求失败时同样结束刷新
		case 10201:
			refreshButton.clearAnimation();
			refreshButton.setBackgroundResource(R.drawable.refresh);
			refreshing = false; // 标记已刷新
			errorMessage = "";
			break;
		default:
			break;
		}
		if (errorMessage != null && !errorMessage.equals(""))
			Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Routes the clicks of every view registered in onCreateView. The driver-dependent actions
	 * (more, generation, order and shake) first require a non-empty drivers list and show a toast
	 * otherwise.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		// 刷新未完成时不响应点击
		if (refreshing) {
			Toast.makeText(getActivity(),"请稍后,小微正在飞速刷新中...", Toast.LENGTH_SHORT).show();
			return;
		}

		if (sendBundle == null) {
			sendBundle = new Bundle();
		}

		switch (v.getId()) {
		case R.id.ll_estimated: // 预估
			// 开启预估费用activity 并传递数据
			sendBundle.clear();
			// The estimate screen gets only the short address built in onLocationReceived, which
			// is still null before the first fix that carries an address.
			sendBundle.putString("address", address);
			Intent estimatedActivity = new Intent(getActivity(), Client_Estimated.class);
			estimatedActivity.putExtra("data", sendBundle); // 封装数据
			getActivity().startActivity(estimatedActivity); // 启动跳转
			break;

		case R.id.ll_more: // "更多车辆"
			if (drivers == null || drivers.size() == 0)
				Toast.makeText(getActivity(), "抱歉当前附近暂无空闲司机!", Toast.LENGTH_SHORT).show();
			else {
				Client_More more = new Client_More();
				sendBundle.clear(); // 清除之前的bundle
				// The driver list is passed on as its text form, produced by the list's toString.
				sendBundle.putString("driverInfo", drivers.toString());
				ActivityNavigator.getInstance().replaceFragment(getActivity(), more, sendBundle, R.id.fl_client_container, "");
			}
			break;

		case R.id.ll_generation: // "代驾"
			if (drivers == null || drivers.size() == 0)
				Toast.makeText(getActivity(), "抱歉当前附近暂无空闲司机!", Toast.LENGTH_SHORT).show();
			else if (addressBuffer == null || addressBuffer.length() == 0)
				Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
			else {
				PreferencesHelper.getInstance().putString(getActivity(),"info", "startAddress", addressBuffer.toString().substring(addressBuffer.toString().indexOf("") + 1));
				sendBundle.clear();
				sendBundle.putString("driverInfoList", drivers.toString());
				Client_Generation generation = new Client_Generation();
				ActivityNavigator.getInstance().replaceFragment(getActivity(), generation, sendBundle, R.id.fl_client_container, "generation");
			}
			break;

		case R.id.ll_order: // "订单"
			if (drivers == null || drivers.size() == 0)
				Toast.makeText(getActivity(), "抱歉当前附近暂无空闲司机!", Toast.LENGTH_SHORT).show();
			else
				DialogManager.getInstance().showConfirmDialog(getActivity(), this, false, "是否立即下单？", 102);
			break;

		case R.id.tb_menu_toggle:
			slidingMenu.toggle(); // 显示或隐藏侧边栏
			break;
		case R.id.ll_setting:
			SetActivity set = new SetActivity();
			ActivityNavigator.getInstance().replaceFragment(getActivity(), set, null, R.id.fl_client_container, "set");
			break;

		case R.id.tb_shake:
			if (drivers == null || drivers.size() == 0)
				Toast.makeText(getActivity(), "抱歉，当前附近暂无空闲司机!", Toast.LENGTH_SHORT).show();
			else {
				Client_Shake shake = new Client_Shake();
				ActivityNavigator.getInstance().replaceFragment(getActivity(), shake, null, R.id.fl_client_container, "shake");
			}
			break;
		case R.id.ll_pricetable:
			PricetableActivity pricetableActivity = new PricetableActivity();
			ActivityNavigator.getInstance().replaceFragment(getActivity(), pricetableActivity, null, R.id.fl_client_container, "pricetable");
			break;
		case R.id.ll_hos:
			HosActivity hosActivity = new HosActivity();
			ActivityNavigator.getInstance().replaceFragment(getActivity(), hosActivity, null, R.id.fl_client_container, "");
			break;
		case R.id.ll_djq:
			DjqActivity djqActivity = new DjqActivity();
			ActivityNavigator.getInstance().replaceFragment(getActivity(), djqActivity, null, R.id.fl_client_container, "coupon");
			break;
		case R.id.ll_fp:
			FpActivity fpActivity = new FpActivity();
			ActivityNavigator.getInstance().replaceFragment(getActivity(), fpActivity, null, R.id.fl_client_container, "invoice");
			break;
		case R.id.iv_person:
			IndividualCenterActivity i = new IndividualCenterActivity();
			ActivityNavigator.getInstance().replaceFragment(getActivity(), i, null, R.id.fl_client_container, "individual");
			break;

		case R.id.ll_cw:// 充值
			ChongServicer chongServicer = new ChongServicer();
			ActivityNavigator.getInstance().replaceFragment(getActivity(), chongServicer, null, R.id.fl_client_container, "recharge");
			break;

		case R.id.ll_profile:
			IndividualCenterActivity profile = new IndividualCenterActivity();
			ActivityNavigator.getInstance().replaceFragment(getActivity(), profile, null, R.id.fl_client_container, "individual");
			break;

		case R.id.ib_locationActivity: // 获得城市图片
			RequestApi.showPic(requestQueue,"", PreferencesHelper.getInstance().getString(getActivity(),"info", "cityName", ""), getActivity(),this);
			break;
		case R.id.ib_refresh_map: // 重新定位并获取附近司机
			// Starts the same chain as startup: a location fix, then the driver request, then the
			// driver reply that clears refreshing.
			refreshing = true;
			refreshButton.setBackgroundResource(R.drawable.near);
			refreshButton.startAnimation(AnimationHelper.getInstance().getAnimation(getActivity())); // 动画
			locationHelper.startLocation();
			break;
		case R.id.ll_refresh_map:
			loadingText.setText("");
			refreshIcon.setBackgroundResource(R.drawable.loading);
			AnimationHelper.getInstance().playAnimation(getActivity(), refreshIcon, R.anim.refresh);
			// The reply is handled under type 10205, which stops this animation and opens the
			// current-order screen if an order exists.
			RequestApi.queryNowOrder(requestQueue, "map", getActivity(), this); // 获取当前订单
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the view, registers for the three broadcasts, restores the last saved position and
	 * wires every button to onClick. It ends by requesting user info, whose validation reply
	 * starts location.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/* request队列 */
		requestQueue = Volley.newRequestQueue(getActivity());
		View v = inflater.inflate(R.layout.fragment_client_activity_locationactivity, container, false);

		IntentFilter filter = new IntentFilter();

		filter.addAction("com.peldetix.client.closeMenu");
		filter.addAction("com.peldetix.client.isVip");
		filter.addAction("com.peldetix.client.coupon");

		broadcastReceiver = BroadcastManager.getInstance().register(getActivity(), filter, this);

		// 上次经纬度信息
		latitude = Double.valueOf(PreferencesHelper.getInstance().getString(getActivity(), "login", "lat", "0"));
		longitude = Double.valueOf(PreferencesHelper.getInstance().getString(getActivity(), "login", "lon", "0"));

		// 获取action行为
		if (getArguments() != null)
			action = getArguments().getString("action");
		else {
			action = "login"; // 正常登录进来
		}

		// 比较当前时间和上次获取图片的时间
		needCityUpdate = DateUtils.getInstance().compareDates(DateUtils.getInstance().getCurrentDate(), PreferencesHelper.getInstance().getString(getActivity(), "businessMessage", "time", ""));

		/* UI界面 */
		mapView = (MapView) v.findViewById(R.id.mv_clientmap);
		mapView.showZoomControls(false); // 隐藏缩放等按钮
		menuToggle = (ImageButton) v.findViewById(R.id.tb_menu_toggle);
		shakeButton = (ImageButton) v.findViewById(R.id.tb_shake);
		refreshButton = (ImageButton) v.findViewById(R.id.ib_refresh_map);
		estimateLayout = (RelativeLayout) v.findViewById(R.id.ll_estimated);
		startFeeText = (TextView) v.findViewById(R.id.tv_start_fee);
		includeKmText = (TextView) v.findViewById(R.id.tv_include_km);
		totalFeeText = (TextView) v.findViewById(R.id.tv_total_fee);
		generationButton = (ImageButton) v.findViewById(R.id.ll_generation);
		locateButton = (ImageButton) v.findViewById(R.id.ib_locationActivity);
		orderButton = (ImageButton) v.findViewById(R.id.ll_order);
		moreButton = (ImageButton) v.findViewById(R.id.ll_more);

		// The estimate bar stays hidden until a non-empty driver list arrives.
		estimateLayout.setVisibility(View.GONE); // 隐藏预估栏
		refreshButton.setBackgroundResource(R.drawable.near);
		// The refresh button spins from the start because refreshing is set true before the
		// user-info request at the end of this method.
		refreshButton.startAnimation(AnimationHelper.getInstance().getAnimation(getActivity())); // 动画
		startFeeText.setText("--");
		includeKmText.setText("---");
		slidingMenu = (SlidingMenu) v.findViewById(R.id.id_menu);

		vipIcon = (ImageView) v.findViewById(R.id.iv_vip);
		phoneText = (TextView) v.findViewById(R.id.tv_phone);
		balanceText = (TextView) v.findViewById(R.id.tv_balance);
		avatarView = (ImageView) v.findViewById(R.id.iv_person);
		helpImageButton=(ImageButton) v.findViewById(R.id.iv_help);
		helpImageButton.setVisibility(View.GONE);

		balanceText.setVisibility(View.VISIBLE);
		phoneText.setVisibility(View.VISIBLE);
		balanceText.setText("余额：获取中...");
		phoneText.setText(PreferencesHelper.getInstance().getString(getActivity(), "info", "phone", "---"));
		menuProfile = (LinearLayout) v.findViewById(R.id.ll_profile);
		menuRefresh = (LinearLayout) v.findViewById(R.id.ll_refresh_map);
		menuHistory = (LinearLayout) v.findViewById(R.id.ll_hos);
		menuRecharge = (LinearLayout) v.findViewById(R.id.ll_cw);
		menuPriceTable = (LinearLayout) v.findViewById(R.id.ll_pricetable);
		menuCoupon = (LinearLayout) v.findViewById(R.id.ll_djq);
		menuInvoice = (LinearLayout) v.findViewById(R.id.ll_fp);
		menuSetting = (LinearLayout) v.findViewById(R.id.ll_setting);
		refreshIcon = (ImageView) v.findViewById(R.id.iv_refresh_map);
		loadingText = (TextView) v.findViewById(R.id.tv_refresh_map);

		// Restores the side menu's last open state from preferences.
		if (PreferencesHelper.getInstance().getBoolean(getActivity(),"menuStauts", "isOpen", false)) { // 侧边栏
			slidingMenu.toggle();
		}

		/* 回调 */
		estimateLayout.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		shakeButton.setOnClickListener(this);
		menuToggle.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		generationButton.setOnClickListener(this);
		locateButton.setOnClickListener(this);

		menuSetting.setOnClickListener(this);
		menuInvoice.setOnClickListener(this);
		menuCoupon.setOnClickListener(this);
		menuPriceTable.setOnClickListener(this);
		menuRecharge.setOnClickListener(this);
		menuHistory.setOnClickListener(this);
		menuRefresh.setOnClickListener(this);
		menuProfile.setOnClickListener(this);
		helpImageButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);

		/* 初始化参数 */
		addressBuffer = new StringBuffer();
		// addressBuffer is created just above, before any fix can arrive, because
		// onLocationReceived appends to it. The map is then set to zoom level 13 with the location
		// layer enabled, so that setMyLocationData shows the user's position.
		baiduMap = mapView.getMap();
		MapStatusUpdate mapStatus = MapStatusUpdateFactory.zoomTo(13);
		baiduMap.setMapStatus(mapStatus); // 调整地图缩放级别
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setOnMarkerClickListener(this); // 添加监听器

		// 上次经纬度信息
		if (latitude != 0 && longitude != 0) {
			// A saved position is used to pan before the first fix only when both coordinates are
			// non-zero.
			MapStatusUpdate localUpdate = MapStatusUpdateFactory
					.newLatLng(new LatLng(latitude, longitude));
			baiduMap.animateMapStatus(localUpdate); // 如果经纬度不为全0,先定位到上次的位置,然后再使用百度定位
		}

		// Created before the user-info request so the validation reply can call startLocation on
		// it; 5000 is the interval passed to the helper.
		locationHelper = new LocationHelper(getActivity(), 5000, this);
		refreshing = true;
		// 请求用户信息
		RequestApi.oldUserInfo(requestQueue,"", getActivity(), PreferencesHelper.getInstance().getString(getActivity(), "info", "phone", ""), this);
		return v;
	}

	/**
	 * Saves the last position under the login preferences that onCreateView reads. It then
	 * releases what this screen set up: the receiver, requests under both tags used here, the
	 * queue, location updates and the map view.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		PreferencesHelper.getInstance().putString(getActivity(), "login", "lat", latitude+"");
		PreferencesHelper.getInstance().putString(getActivity(), "login", "lon", longitude+"");

		if (refreshButton != null)
			refreshButton.clearAnimation(); // 停止刷新按钮动画
		if (broadcastReceiver != null)
			getActivity().unregisterReceiver(broadcastReceiver); // 注销广播
		RequestApi.cancelRequests(requestQueue, "");// 停止所有请求
		RequestApi.cancelRequests(requestQueue, requestTag);
		requestQueue.stop();
		if (locationHelper != null)
			locationHelper.release(); // 停止定位
		if (mapView != null)
			mapView.onDestroy();
	}

	/**
	 * Finds the drivers grouped near the tapped marker. With at most one, it opens the details
	 * screen for the driver whose list index equals the marker's z-index, so markers must be drawn
	 * with z-index matching their position in drivers; with several, a dialog lists them.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		LatLng markerPosition = marker.getPosition();
		markerDrivers = AppUtils.getInstance().findNearbyDrivers(baiduMap, markerPosition, drivers);
		// 跳转条件
		if (markerDrivers == null || markerDrivers.size() == 0 || markerDrivers.size() == 1) {
			Client_Details details = new Client_Details();
			Bundle request = new Bundle();
			request.putString("driverInfo", ((JSONObject)drivers.get(marker.getZIndex())).toString()); // 根据getZIndex绑定的数据生成
			ActivityNavigator.getInstance().replaceFragment(getActivity(), details, request, R.id.fl_client_container, "map");
		} else
			DialogManager.getInstance().showDriverDialog(getActivity(), markerDrivers);
		return false;
	}

	/**
	 * Consumes a distance left app-wide under search, removing it so it is used only once, and
	 * shows the estimated fee for that distance.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!MyApplication.getInstance().getValue("search").equals("")) {
			distance = Double.parseDouble(MyApplication.getInstance().getValue("search"));
			MyApplication.getInstance().removeValue("search");
			// Example: startFee 39, includeKm 10, stepKm 5, stepFee 20 and a distance of 17 give
			// ceil(7 / 5) = 2 steps, so totalFee = 39 + 2 × 20 = 79. Any distance up to 10 costs
			// 39.
			if (distance <= includeKm) { // 如果距离小于起步公里
				totalFee = startFee;
			} else
				totalFee = startFee + Math.ceil((distance - includeKm) / stepKm) * stepFee; // 超过部分进行加钱,每stepKm为一标准
			totalFeeText.setText(""+totalFee+"");
			// stepKm is still 0 when no fee rule has been parsed, so the total is hidden in that
			// case.
			totalFeeText.setVisibility(stepKm > 0 ? View.VISIBLE : View.GONE); // 计费规则未获取时不显示
		} else {
			totalFeeText.setVisibility(View.GONE);
		}
	}
}
