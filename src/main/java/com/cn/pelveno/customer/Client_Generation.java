/*
 * Lets a customer call one or more nearby drivers, shows an estimated fare for the chosen route,
 * optionally applies coupons and then places one order per requested driver. onResume fetches
 * drivers and, when destination coordinates eLat/eLon are stored, starts a driving route search.
 * The route's distance feeds a city charge query whose time-band rules produce the fee shown.
 * Dialogs are told apart by request codes (102 confirm order, 104 use coupon, 105 driver count,
 * 106 back to map), and network replies by 10201 drivers, 10701 charges and 10204 order result.
 * Order replies are counted until they match driverCount, then a summary dialog leads back to the
 * map.
 */
package com.cn.pelveno.customer;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.cn.pelveno.request.RequestApi;
import com.peldetix.android.client.base.BaseFragment;
import com.peldetix.android.client.dialog.DialogManager;
import com.peldetix.android.client.dialog.OptionDialog;
import com.peldetix.android.client.callback.PositionCallback;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.AppUtils;
import com.peldetix.app.util.DateUtils;
import com.peldetix.app.util.JsonUtils;
import com.peldetix.app.util.PreferencesHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Client_Generation extends BaseFragment implements
		OnGetRoutePlanResultListener, PositionCallback {

	/**
	 * Pricing values from the matching time band in the 10701 reply: the start fee covers the
	 * first includeKm kilometres, and each started block of perKmFee kilometres beyond that adds
	 * feeUnit.
	 */
	private double startFee;
	private double includeKm;
	private double perKmFee;
	private double feeUnit;
	/**
	 * Length of the first route line from the driving search, treated as metres by the integer
	 * /1000 in the fee calculation.
	 */
	private int routeDistance;
	private double estimatedFee;

	private PlanNode startNode;
	private PlanNode endNode;
	private RoutePlanSearch routeSearch;

	private String startAddress;
	private String endAddress;

	private String currentLat;
	private String currentLon;
	private String endLat;
	private String endLon;

	/**
	 * Number of drivers to order for; the order loop reads this many entries from drivers, and
	 * order replies are tallied until they reach it.
	 */
	private int driverCount = 1;
	//默认使用的优惠券金额
	private String couponMoney = "0";
	//是否使用优惠券
	private boolean useCoupon = false;
	
	/**
	 * Tallies of order replies across onSuccess and onFailure; their sum is compared with
	 * driverCount to know when every placed order has answered.
	 */
	private int acceptedCount = 0;
	private int failedCount = 0;

	private RequestQueue requestQueue;

	/**
	 * Nearby drivers as JSON objects, replaced by each 10201 reply and emptied in onResume until
	 * that reply arrives.
	 */
	private ArrayList drivers;
	/**
	 * Coupons parsed from the stored "coupon" preference; they are only loaded for non-VIP users,
	 * so otherwise the list stays null.
	 */
	private ArrayList coupons;
	/**
	 * Kept so onDialogResult can read its selection in case 105.
	 */
	private OptionDialog dialogRequest;

	private TextView tvDriverCount;
	private TextView tvCouponDeduction;
	private TextView tvFee;
	private TextView tvStartAddress;
	private TextView tvEndAddress;

	private ImageView ivOrderIcon;
	private ImageView ivStartMarker;
	private ImageView ivCarIcon;
	private ImageView ivHelpIcon;

	private EditText etPhone;

	private String promptMessage;
	private String phoneNumber;

	private PercentRelativeLayout layoutStartLocation;
	private PercentRelativeLayout layoutEndSearch;
	private PercentRelativeLayout layoutChooseDriver;

	private Button btnCallDrivers;

	/**
	 * Single click handler for every view registered in onCreateView; views without a case, such
	 * as the start marker and the car icon, do nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.tv_drivergeneration_call:
			// Ordering needs a driver list; without one only a toast is shown.
			if (drivers == null || drivers.size() == 0) {
				Toast.makeText(getActivity(),
						"所选地址附近暂无空闲司机！", Toast.LENGTH_SHORT).show();
			} else {
				if (driverCount == 1) {
					if (useCoupon) {
						promptMessage = "您需要代叫:" + driverCount + "位司机!您将使用1张优惠券！";
					} else {
						promptMessage = "您需要代叫:" + driverCount + "位司机!";
					}
				} else if (useCoupon) {
					// With several drivers and coupons on, the prompt warns when there are fewer
					// coupons than drivers, e.g. 3 drivers and 2 coupons says only 2 can be used.
					if (coupons.size() >= driverCount) {
						promptMessage = "您需要代叫:" + driverCount + "位司机!您将使用"
								+ driverCount + "张优惠券！";
					} else {
						promptMessage = "您需要代叫:" + driverCount
								+ "位司机!您的优惠券数量不足仅能使用" + coupons.size() + "张";
					}
				} else {
					promptMessage = "您需要代叫:" + driverCount + "位司机!";
				}
				// Request code 102 routes the confirmation to the order loop in onDialogResult.
				DialogManager.getInstance().showConfirmDialog(getActivity(), this,
						false, promptMessage, 102);
			}
			break;
		case R.id.iv_drivergeneration_order:
			Client_Map map = new Client_Map();
			Bundle bMap = new Bundle();
			bMap.putString("action", "insertOrder");
			ActivityNavigator.getInstance().replaceFragment(getActivity(), map,
					bMap, R.id.fl_client_container, "map");
			break;
		case R.id.iv_drivergeneration_helpicon:
			Toast.makeText(getActivity(), "抱歉。此功能暂未开放！", Toast.LENGTH_SHORT)
					.show();
			break;
		// onResume rereads the stored start address and destination each time the fragment comes
		// back from these activities.
		case R.id.pr_drivergeneration_startaddress:
			intent = new Intent(getActivity(), PublicLocation_Activity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.pr_drivergeneration_endaddress:
			intent = new Intent(getActivity(), PublicSearch_Activity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.pr_drivergeneration_driver:
			if (drivers == null || drivers.size() == 0) {
				Toast.makeText(getActivity(), "抱歉，您的所选地点附近暂无空闲司机！",
						Toast.LENGTH_SHORT).show();
			} else {
				dialogRequest = DialogManager.getInstance().showOptionDialog(getActivity(), this);
			}
			break;
		case R.id.tv_drivergeneration_couponcount:
			if (coupons == null || coupons.size() == 0) {
				Toast.makeText(getActivity(), "抱歉，您没有可以使用的优惠券!",
						Toast.LENGTH_SHORT).show();
			} else {
				// A chosen entry is handled by onSelect, which indexes coupons by that position.
				DialogManager.getInstance().showListDialog(getActivity(), coupons, this);
			}
			break;
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A failed or empty search hides the fee and resets it to 0元 rather than leaving an
		// earlier estimate visible.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			tvFee.setText("0元");
			tvFee.setVisibility(View.GONE);
			Toast.makeText(getActivity(), "抱歉,计算失败!", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Only the first returned route is used; its distance waits here until the city charge
			// reply arrives in onSuccess, where the fee is computed.
			routeDistance = result.getRouteLines().get(0).getDistance();
			RequestApi.queryCityCharge(requestQueue, "generation",
					getActivity(), this);
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult arg0) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult arg0) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// One Volley queue per fragment; requests carry the tag "generation" so onDestroy can
		// cancel them together.
		requestQueue = Volley.newRequestQueue(getActivity());
		
		View root = inflater.inflate(R.layout.fragment_driver_generation, container,
				false);
		
		ivOrderIcon = (ImageView) root.findViewById(R.id.iv_drivergeneration_order);
		ivStartMarker = (ImageView) root.findViewById(R.id.iv_drivergeneration_startmarker);
		ivCarIcon = (ImageView) root.findViewById(R.id.iv_drivergeneration_carcount);
		ivHelpIcon = (ImageView) root.findViewById(R.id.iv_drivergeneration_helpicon);

		etPhone = (EditText) root.findViewById(R.id.et_drivergeneration_telephone);
		tvEndAddress = (TextView) root.findViewById(R.id.tv_drivergeneration_endaddress);
		tvCouponDeduction = (TextView) root.findViewById(R.id.tv_drivergeneration_couponcount);
		tvFee = (TextView) root.findViewById(R.id.tv_drivergeneration_fee);
		btnCallDrivers = (Button) root.findViewById(R.id.tv_drivergeneration_call);
		tvStartAddress = (TextView) root.findViewById(R.id.tv_drivergeneration_startaddress);

		layoutStartLocation = (PercentRelativeLayout) root.findViewById(R.id.pr_drivergeneration_startaddress);
		layoutEndSearch = (PercentRelativeLayout) root.findViewById(R.id.pr_drivergeneration_endaddress);
		layoutChooseDriver = (PercentRelativeLayout) root.findViewById(R.id.pr_drivergeneration_driver);

		tvDriverCount = (TextView) root.findViewById(R.id.tv_drivergeneration_drivercount);

		phoneNumber = PreferencesHelper.getInstance().getString(getActivity(), "info",
				"phone", "");

		tvCouponDeduction.setText("代驾券抵扣0元");
		etPhone.setText(phoneNumber);

		// Coupons are offered only to non-VIP users; if any are stored, a dialog with code 104
		// asks whether to apply the first one.
		if(!PreferencesHelper.getInstance().getBoolean(getActivity(), "info", "isVip", false)){
			coupons = JsonUtils.getInstance().parseObjectList(PreferencesHelper.getInstance().getString(getActivity(), "info",
					"coupon", ""));
			if (coupons != null && coupons.size() > 0) {
				DialogManager.getInstance().showConfirmDialog(getActivity(), this, false,
						"您有优惠券可用，是否使用？", 104);
			}
		}

		tvDriverCount.setText(driverCount + "名");

		// The route search reports back to this fragment through onGetDrivingRouteResult.
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);

		ivOrderIcon.setOnClickListener(this);
		btnCallDrivers.setOnClickListener(this);
		ivStartMarker.setOnClickListener(this);
		tvCouponDeduction.setOnClickListener(this);
		ivCarIcon.setOnClickListener(this);
		ivHelpIcon.setOnClickListener(this);

		layoutStartLocation.setOnClickListener(this);
		layoutEndSearch.setOnClickListener(this);
		layoutChooseDriver.setOnClickListener(this);

		return root;
	}

	@Override
	public void onResume() {

		// Position is read again on every resume, so the driver search and the route start follow
		// the latest stored location.
		currentLat = MyApplication.getInstance().getValue("lat");
		currentLon = MyApplication.getInstance().getValue("lon");

		// Emptying the list makes the call and driver-count views show the no-driver toast until
		// the new driver reply replaces it.
		if (drivers != null) {
			drivers.clear();
		}

		RequestApi.findDriver(requestQueue, "generation",
				Double.valueOf(currentLat), Double.valueOf(currentLon), this);

		endLat = MyApplication.getInstance().getValue("eLat");
		endLon = MyApplication.getInstance().getValue("eLon");

		startAddress = PreferencesHelper.getInstance().getString(getActivity(), "info",
				"startAddress", "");
		tvStartAddress.setText(startAddress);

		endAddress = PreferencesHelper.getInstance().getString(getActivity(), "info",
				"endAddress", "");
		tvEndAddress.setText(endAddress);

		// Without destination coordinates no route is searched and the fee stays hidden.
		if (endLat == null || endLat.equals("") || endLon == null
				|| endLon.equals("")) {
			tvFee.setText("0元");
			tvFee.setVisibility(View.GONE);
		} else {
			startNode = PlanNode.withLocation(new LatLng(Double
					.valueOf(currentLat), Double.valueOf(currentLon)));
			endNode = PlanNode.withLocation(new LatLng(Double.valueOf(endLat),
					Double.valueOf(endLon)));

			routeSearch
					.drivingSearch(new DrivingRoutePlanOption()
							.from(startNode)
							.to(endNode));
		}

		super.onResume();
	}

	@Override
	public void onDestroy() {
		RequestApi.cancelRequests(requestQueue, "generation");
		requestQueue.stop();
		routeSearch.destroy();
		// Clearing the stored addresses and destination coordinates means the next instance starts
		// with no destination and no fee.
		PreferencesHelper.getInstance().putString(getActivity(),
				"info", "endAddress", "");
		PreferencesHelper.getInstance().putString(getActivity(),
				"info", "startAddress", "");
		MyApplication.getInstance().removeValue("eLat");
		MyApplication.getInstance().removeValue("eLon");
		super.onDestroy();
	}

	@Override
	public void onDialogCancel(AlertDialog dialog) {
		super.onDialogCancel(dialog);
		dialog.dismiss();
	}

	@Override
	public void onDialogResult(int requestCode, AlertDialog dialog) {
		super.onDialogResult(requestCode, dialog);
		switch (requestCode) {
		case 102:
			// Places one order per requested driver from the first driverCount entries of drivers;
			// with coupons on, the loop index i is passed together with coupons, otherwise 0 and
			// null.
			for (int i = 0; i < driverCount; i++) {
				if (useCoupon) {
					RequestApi.insertOrder(requestQueue,
							"generation", getActivity(),
							JsonUtils.getInstance().getStringFromObject(
									(JSONObject) drivers.get(i), "driverid"), i,
							coupons, MyApplication.getInstance().getValue("lat"),
							MyApplication.getInstance().getValue("lon"),
							this);
				} else {
					RequestApi.insertOrder(requestQueue,
							"generation", getActivity(),
							JsonUtils.getInstance().getStringFromObject(
									(JSONObject) drivers.get(i), "driverid"), 0,
							null, MyApplication.getInstance().getValue("lat"),
							MyApplication.getInstance().getValue("lon"),
							this);
				}
			}
			break;
		case 104:
			// Accepting the coupon prompt applies the first coupon's money value.
			couponMoney = JsonUtils.getInstance().getStringFromObject(
					(JSONObject) coupons.get(0), "money");
			tvCouponDeduction.setText("代驾券抵扣" + couponMoney + "元");
			useCoupon = true;
			break;
		case 105:
			int selected = dialogRequest.getSelected();
			// A choice larger than the nearby driver count is refused, e.g. choosing 3 with 2
			// drivers shows a toast and returns before the dismiss below.
			if (selected > drivers.size()) {
				Toast.makeText(getActivity(),
						"抱歉，您当前附近只有" + drivers.size() + "位空闲司机！",
						Toast.LENGTH_SHORT).show();
				// 保持对话框打开，以便重新选择
				return;
			}
			driverCount = selected;
			tvDriverCount.setText(driverCount + "名");
			break;
		case 106:
			Client_Map map = new Client_Map();
			Bundle bMap = new Bundle();
			bMap.putString("action", "insertOrder");
			ActivityNavigator.getInstance().replaceFragment(getActivity(), map,
					bMap, R.id.fl_client_container, "map");
			break;
		}
		// Reached by every path except the refused choice in case 105.
		dialog.dismiss();
	}

	@Override
	public void onSuccess(int requestCode, String response) {
		super.onSuccess(requestCode, response);
		switch (requestCode) {
		case 10201:
			drivers = JsonUtils.getInstance().parseObjectList(response);
			if (drivers == null || drivers.size() == 0) {
				break;
			} else {
				// The raw list is filtered by AppUtils; driverCount resets to 1 if any driver
				// remains, else to 0.
				drivers = AppUtils.getInstance().filterActiveDrivers(drivers);
				
				if (drivers.size() > 0) {
					driverCount = 1;
				} else {
					driverCount = 0;
				}
				tvDriverCount.setText(driverCount + "名");
			}
			break;
		case 10701:
			try {
				// Each entry is a time band; the fare is recomputed for every band containing the
				// current time, so a later matching band overwrites an earlier one, and with no
				// match the fee view is left as it was.
				JSONArray times = new JSONArray(response);
				// 按当前时段的计价规则估算车费
				for (int i = 0; i < times.length(); i++) {
					if (DateUtils.getInstance().isTimeInRange(
							times.getJSONObject(i).getString("start_time"),
							times.getJSONObject(i).getString("end_time"))) {
						startFee = times.getJSONObject(i).getDouble("start_fee");
						includeKm = Double.valueOf(times.getJSONObject(i)
								.getString("include_km"));
						perKmFee = Double.valueOf(times.getJSONObject(i)
								.getString("per_x_km"));
						feeUnit = Double.valueOf(times.getJSONObject(i)
								.getString("fee_unit"));
						// routeDistance / 1000 is integer division, so 10900 m counts as 10 km.
						// Example: 12500 m gives 12 km; with start_fee 39, include_km 10, per_x_km
						// 2 and fee_unit 5 the fee is 39 + ceil((12 - 10) / 2) * 5 = 44.
						if (routeDistance / 1000 < includeKm) {
							estimatedFee = startFee;
						} else {
							estimatedFee = startFee
									+ Math.ceil((routeDistance / 1000
											- includeKm)
											/ perKmFee) * feeUnit;
						}
						// The cast drops any fraction, so 44.5 is shown as 44元.
						tvFee.setText((int)estimatedFee + "元");
						tvFee.setVisibility(View.VISIBLE);
					}
				}
			} catch (JSONException e) {
				// Malformed charge data hides the fee.
				tvFee.setText("0元");
				tvFee.setVisibility(View.GONE);
			}
			break;
		case 10204:
			// A reply of exactly "1" counts as accepted; any other reply counts as failed, as does
			// a request failure in onFailure.
			if (response.equals("1")) {
				acceptedCount++;
				
				Toast.makeText(getActivity(), "已经成功为您呼叫了" + acceptedCount + "位司机!",
						Toast.LENGTH_SHORT).show();
			} else {
				failedCount++;
			}
			
			// Once every order has answered, a summary dialog with code 106 returns to the map
			// when confirmed.
			if((failedCount + acceptedCount) == driverCount){
				DialogManager.getInstance().showConfirmDialog(getActivity(), this, true, "下单已完成，成功呼叫" + acceptedCount + "位司机。失败" + failedCount + "次", 106);
			}
			break;
		}
	}

	@Override
	public void onSelect(int position) {
		// Picking a coupon from the list turns coupon use on and shows that coupon's money value.
		useCoupon = true;
		couponMoney = JsonUtils.getInstance().getStringFromObject(
				(JSONObject) coupons.get(position), "money");
		tvCouponDeduction.setText("代驾券抵扣" + couponMoney + "元");
	}

	@Override
	public void onFailure(int requestCode, String response) {
		super.onFailure(requestCode, response);
		switch (requestCode) {
		case 10204:
			// Failed requests count toward the total too, so the summary still appears when some
			// orders never succeed.
			failedCount++;
			if((failedCount + acceptedCount) == driverCount){
				DialogManager.getInstance().showConfirmDialog(getActivity(), this, true, "下单已完成，成功呼叫" + acceptedCount + "位司机。失败" + failedCount + "次", 106);
			}
			break;
		}
	}

}
