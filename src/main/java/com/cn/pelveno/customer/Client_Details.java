/*
 * Shows one driver's details, taken from the JSON string passed in the "driverInfo" argument, and
 * lets the customer order that driver. onCreateView fills the header, fires a driver-status
 * request and the first review-page request on a Volley queue tagged "details", and wires every
 * click to onClick. All replies come back to onSuccess, keyed by action code: 10301 enables
 * ordering, 10302 appends a review page, and 10204 decides where to navigate after an order. The
 * page, hasMore and loading fields pace the footer-driven paging, and progressDialog is shared by
 * the order flow and teardown.
 */
package com.cn.pelveno.customer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.percent.PercentLinearLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cn.pelveno.adapter.AssessAdapter;
import com.cn.pelveno.request.RequestApi;
import com.peldetix.android.client.base.BaseFragment;
import com.peldetix.android.client.cache.ImageCache;
import com.peldetix.android.client.callback.PositionCallback;
import com.peldetix.android.client.dialog.DialogManager;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.AnimationHelper;
import com.peldetix.app.util.AppUtils;
import com.peldetix.app.util.CacheKeys;
import com.peldetix.app.util.JsonUtils;
import com.peldetix.app.util.PreferencesHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Client_Details extends BaseFragment implements PositionCallback {
	private ListView listView;
	private AssessAdapter reviewAdapter;
	private ArrayList reviews;
	private String driverInfo;
	private RequestQueue requestQueue;
	private Button orderButton, couponButton;
	/**
	 * couponId is whatever onSelect last received from the coupon list dialog, and 0 until then;
	 * page starts at 0 and is sent as-is with the first review query.
	 */
	private int couponId, page;
	private String tag;
	private Bitmap headImage;
	private ArrayList coupons;
	private TextView loadMoreText;
	private ImageView loadingView;
	private PercentLinearLayout loadMoreLayout;
	private JSONArray reviewPage;
	/**
	 * hasMore says the last page was full (5 or more items); loading is true while a review query
	 * is in flight, so footer clicks cannot stack requests.
	 */
	private boolean hasMore, loading;
	private float rating;
	private ProgressDialog progressDialog;

	@Override
	public void onDialogResult(int action, AlertDialog dialog) {
		super.onDialogResult(action, dialog);
		switch (action) {
		case 102:// 确认下单
			// The progress dialog is kept in a field so onSuccess, onFailure and
			// onDestroy can each close it.
			progressDialog = ProgressDialog.show(getActivity(), "请稍等", "正在为您下单");
			// Sends the chosen coupon, the coupon list (null for VIP users) and the app-wide
			// "lat"/"lon" values; since this fragment is the callback, the reply ends in onSuccess
			// or onFailure.
			RequestApi.insertOrder(
					requestQueue,
					"details",
					getActivity(),
					JsonUtils.getInstance().getString(driverInfo, "driverid"),
					couponId, coupons, MyApplication.getInstance().getValue("lat"),
					MyApplication.getInstance().getValue("lon"), this);
			break;

		default:
			break;
		}
		// Every dialog result closes the dialog, including actions this switch ignores.
		dialog.dismiss();
	}

	@Override
	public void onSuccess(int action, String response) {
		super.onSuccess(action, response);
		// Runs for every successful reply, so a review or status reply that arrives while an order
		// is pending also closes the order dialog.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		switch (action) {
		case 10204:// 下单结果
			// "1" moves to the insert screen, "-5" returns to the map with action "insertOrder" in
			// its bundle, and any other reply only shows a toast.
			if (response.equals("1")) {
				Fragment insert = new Client_Insert();

				ActivityNavigator.getInstance().replaceFragment(getActivity(),
						insert, null, R.id.fl_client_container,
						"insert");
			} else if (response.equals("-5")) {
				Toast.makeText(getActivity(), "下单失败,代金券异常", Toast.LENGTH_SHORT)
						.show();
				Fragment map = new Client_Map();
				Bundle bn = new Bundle();
				bn.putString("action", "insertOrder");
				ActivityNavigator.getInstance().replaceFragment(getActivity(),
						map, bn, R.id.fl_client_container,
						"map");
			} else {
				Toast.makeText(getActivity(), "下单失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 10301:// 司机状态
			if (response != null && response.length() > 1) {
				// The first and last characters are stripped before comparing, so a reply like
				// "\"1\"" becomes "1"; with anything else the order button stays disabled as set
				// in onCreateView.
				if (response.substring(1, response.length() - 1).equals("1")) {
					//下单可用
					orderButton.setEnabled(true);
					orderButton
							.setBackgroundResource(R.drawable.orderlogin_box02_normal);
				} else {
					Toast.makeText(getActivity(), "抱歉，该司机正在服务中",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), "获取司机状态异常", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 10302:// 司机评论
			// Cleared before parsing so the next footer click can request again, even if this
			// reply fails to parse.
			loading = false;
			if (reviewPage != null) {
				reviewPage = null;
			}
			try {
				reviewPage = new JSONArray(response);
			} catch (JSONException e) {
				// An unparsable reply becomes an empty page, which takes the fewer-than-5 branch
				// and ends paging.
				reviewPage = new JSONArray();
			}
			// 5 is the page size threshold. With 3 reviews on the first load, reviews holds 3, so
			// the footer is hidden; with 10 shown and a last page of 2, reviews holds 12, so the
			// footer stays and reads "no more data". With 5 shown and an empty next page, the size
			// stays 5 and the footer is hidden.
			if (reviewPage.length() < 5) {
				hasMore = false;
				for (int i = 0; i < reviewPage.length(); i++) reviews.add(reviewPage.optJSONObject(i)); // 最后一页的评论同样显示
				if (reviews.size() > 5) {// 不是第一次加载，只显示没有更多数据
					loadMoreText.setText("没有更多数据");
					loadingView.clearAnimation();
					loadingView.setVisibility(View.INVISIBLE);
				} else {
					loadMoreLayout.setVisibility(View.GONE);
				}
			} else {
				hasMore = true;
				loadMoreText.setText("点击加载更多");
				loadingView.clearAnimation();
				loadingView.setVisibility(View.INVISIBLE);
				// A full page reveals the footer, which starts out GONE in onCreateView.
				loadMoreLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < reviewPage.length(); i++) {
					try {
						reviews.add(reviewPage.getJSONObject(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			reviewAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDialogCancel(AlertDialog dialog) {
		super.onDialogCancel(dialog);
		dialog.dismiss();
	}

	@Override
	public void onSelect(int couponId) {
		this.couponId = couponId;
	}

	@Override
	public void onFailure(int action, String errorString) {
		// Only the progress dialog is closed; the flags and buttons keep their state.
		super.onFailure(action, errorString);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			// tag is this fragment's transaction tag, read in onCreateView. With "more", the
			// "driverList" argument is handed back to Client_More under the key "driverInfo".
			if (tag.equals("more")) {
				Fragment more = new Client_More();
				Bundle bn = new Bundle();
				bn.putString("driverInfo", getArguments().getString("driverList"));
				more.setArguments(bn);
				ActivityNavigator.getInstance().replaceFragment(getActivity(),
						more, bn, R.id.fl_client_container, "details");
			} else {
				Fragment map = new Client_Map();
				ActivityNavigator.getInstance().replaceFragment(getActivity(),
						map, null, R.id.fl_client_container, "map");
			}
			break;
		case R.id.button_details_order_login:
			// Action 102 is the one onDialogResult turns into an order request.
			DialogManager.getInstance().showConfirmDialog(getActivity(), this,
					false, "是否立即下单？", 102);
			break;
		case R.id.IV_details_photo:
			// Looks up the head image again by the driver_account cache key; if the cache has no
			// bitmap, only a toast is shown.
			headImage = ImageCache.getInstance().getBitmap(
					CacheKeys.getKey(JsonUtils.getInstance().getString(
							driverInfo, "driver_account")),
					"headimage");
			if (headImage != null) {
				DialogManager.getInstance().showPosterDialog(getActivity(),
						headImage);
			} else {
				Toast.makeText(getActivity(), "抱歉，该司机没有大头像！", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.btn_details_coupon:
			DialogManager.getInstance().showListDialog(
					getActivity(), coupons, this);
			break;
		case R.id.tv_footView_more:
			// page goes up before the request, so after the first load at 0 the next page asked
			// for is 1.
			if (hasMore && !loading) {
				page++;
				loading = true;
				RequestApi.queryAssess(requestQueue,
						"details",
						JsonUtils.getInstance().getString(driverInfo,
								"driverid"), page, getActivity(), this);
				loadMoreText.setText("正在加载中...");
				loadingView.setVisibility(View.VISIBLE);
				AnimationHelper
						.getInstance()
						.playAnimation(getActivity(), loadingView, R.anim.loading);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Each view creation gets its own Volley queue. onDestroy cancels the "details" requests
		// on it and stops it.
		requestQueue = Volley.newRequestQueue(getActivity());
		View homeView = inflater.inflate(R.layout.activity_customer_details,
				container, false);
		// Captured here because the back button's target depends on it.
		tag = getTag();
		reviews = new ArrayList();
		driverInfo = getArguments().getString("driverInfo");
		ImageButton backButton = (ImageButton) homeView
				.findViewById(R.id.btn_back);// 返回
		orderButton = (Button) homeView
				.findViewById(R.id.button_details_order_login);// 下单
		couponButton = (Button) homeView.findViewById(R.id.btn_details_coupon);// 代金券
		ImageView photo = (ImageView) homeView
				.findViewById(R.id.IV_details_photo);// 司机头像
		TextView driverName = (TextView) homeView
				.findViewById(R.id.tv_details_name);// 司机名字
		TextView huji = (TextView) homeView.findViewById(R.id.tv_details_huji);// 司机户籍
		TextView dcount = (TextView) homeView
				.findViewById(R.id.tv_details_dcount);// 代驾数量
		TextView dAge = (TextView) homeView.findViewById(R.id.tv_details_age);// 司机驾龄
		RatingBar qulity = (RatingBar) homeView
				.findViewById(R.id.RB_details_qulity);// 司机星级评分
		listView = (ListView) homeView.findViewById(R.id.listView_driver);
		reviewAdapter = new AssessAdapter(getActivity(), reviews);
		listView.setAdapter(reviewAdapter);
		// VIP users can never pick a coupon, and coupons stays null for them; others get the
		// stored coupon list, and the button is disabled when it is missing or empty.
		boolean isVip = PreferencesHelper.getInstance().getBoolean(
				getActivity(), "info", "isVip", false);
		if (isVip) {
			couponButton.setEnabled(false);
			couponButton.setBackgroundResource(R.drawable.hycard_btn_after);
		} else {
			coupons = JsonUtils.getInstance().parseObjectList(
					PreferencesHelper.getInstance().getString(getActivity(),
							"info", "coupon", ""));
			if (coupons == null || coupons.size() == 0) {
				couponButton.setEnabled(false);
				couponButton.setBackgroundResource(R.drawable.hycard_btn_after);
			}
		}

		// Ordering stays disabled until the status reply (action 10301) reports "1".
		orderButton.setEnabled(false);
		orderButton.setBackgroundResource(R.drawable.orderlogin_box_greennormal);
		if (driverInfo != null && !driverInfo.equals("")) {
			// Only the first character of the name is shown, before the honorific and the account;
			// an empty name leaves just the honorific and the account.
			driverName.setText((JsonUtils.getInstance().getString(driverInfo, "driver_name").isEmpty() ? ""
					: JsonUtils.getInstance().getString(driverInfo, "driver_name").substring(0, 1))
					+ "师傅" + " "
					+ JsonUtils.getInstance().getString(driverInfo, "driver_account"));
			huji.setText(JsonUtils.getInstance().getString(driverInfo, "huji"));
			dcount.setText(JsonUtils.getInstance().getString(driverInfo, "dcount") + " 次");
			dAge.setText(JsonUtils.getInstance().getString(driverInfo, "drive_age") + " 年");
			rating = Float.valueOf(JsonUtils.getInstance().getString(driverInfo,
					"vitas"));
			// Ratings under 3 are shown as 3: "2.5" displays 3.0 stars, while "4.5" displays 4.5.
			if (rating >= 3) {
				qulity.setRating(rating);
			} else {
				qulity.setRating(3.0f);
			}
			// 请求获得司机状态
			RequestApi.getDriverStatus(requestQueue,
					"details", JsonUtils.getInstance().getString(driverInfo,
							"driver_account"), getActivity(), this);
			headImage = ImageCache.getInstance().getBitmap(
					CacheKeys.getKey(JsonUtils.getInstance().getString(
							driverInfo, "driver_account")),
					"headimage");
			if (headImage != null) {
				// The cached bitmap is cropped to a circle and set as the photo's background.
				photo.setBackgroundDrawable(new BitmapDrawable(AppUtils.getInstance()
						.toCircle(headImage)));
			}

		}

		backButton.setOnClickListener(this);
		photo.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		couponButton.setOnClickListener(this);
		// Inflated against listView without attaching, so the footer gets list layout params; it
		// is attached by addFooterView below.
		View footView = getActivity().getLayoutInflater().inflate(
				R.layout.listview_footview, listView, false);
		loadMoreText = (TextView) footView.findViewById(R.id.tv_footView_more);// 加载更多
		loadingView = (ImageView) footView
				.findViewById(R.id.IV_footView_loading);// 加载更多清空图片
		loadMoreLayout = (PercentLinearLayout) footView
				.findViewById(R.id.footView_layout);// 加载更多布局
		loadingView.setVisibility(View.INVISIBLE);
		loadMoreText.setText("点击加载更多");
		loadMoreText.setOnClickListener(this);
		loadMoreLayout.setVisibility(View.GONE);
		listView.addFooterView(footView);
		// Set before the first query so a footer click cannot start a second request while the
		// first page loads.
		loading = true;
		// 获取司机的评论
		RequestApi.queryAssess(requestQueue,
				"details",
				JsonUtils.getInstance().getString(driverInfo, "driverid"),
				page, getActivity(), this);
		return homeView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the head image's bitmap memory when the fragment is destroyed.
		if (headImage != null) {
			headImage.recycle();
			headImage = null;
		}
		if (loadingView != null) {
			loadingView.clearAnimation();
		}
		// Pending "details" requests are cancelled before the queue is stopped; the progress
		// dialog is closed afterwards in case an order was still running.
		RequestApi.cancelRequests(requestQueue, "details");
		requestQueue.stop();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
