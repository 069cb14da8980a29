/*
 * Estimates a driving distance between a start and an end place typed or picked by the user, using
 * the Baidu map search services. onCreate puts the address from the intent's "data" bundle into
 * the start field, runs a city POI search and a geocode for it, and attaches list and text
 * listeners to both fields. The shared searchType field decides whether POI suggestions and
 * geocoded coordinates go to the start side or the end side. When both coordinates are known, the
 * calc button starts a driving route search. Its distance is shown behind a confirm dialog, and
 * the result in kilometres is stored as the app value "search" before the activity closes.
 */
package com.cn.pelveno.customer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.cn.pelveno.adapter.KeyValueAdapter;
import com.peldetix.android.client.base.BaseActivity;
import com.peldetix.android.client.dialog.DialogManager;
import com.peldetix.app.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class Client_Estimated extends BaseActivity implements
		OnGetGeoCoderResultListener, OnGetPoiSearchResultListener,
		OnGetRoutePlanResultListener {
	private ImageButton backButton;
	private ListView startList, endList;
	private Button calcButton;
	/**
	 * Fields without private are package-visible, so the listener classes installed in onCreate
	 * can use them.
	 */
	EditText startEdit, endEdit;
	private KeyValueAdapter startAdapter, endAdapter;
	private PoiSearch poiSearch = null;
	private PlanNode startNode, endNode;
	GeoCoder geoCoder;
	/**
	 * Stays 0 here, so every POI search asks for the first page.
	 */
	private int pageNum = 0;
	/**
	 * Either "startSearch" or "endSearch"; any other value makes the geocode and POI callbacks
	 * drop their results.
	 */
	String searchType;
	private LatLng startLatLng, endLatLng;
	/**
	 * Name and address lists are parallel: index i in each comes from the same PoiInfo.
	 */
	ArrayList<String> startNames = new ArrayList(), startAddresses = new ArrayList(), endNames = new ArrayList(), endAddresses = new ArrayList();
	private RoutePlanSearch routeSearch;
	private int distance;
	private ProgressDialog progressDialog;

	/**
	 * The city comes from the "cityName" preference, with "" if unset; results arrive
	 * asynchronously in onGetPoiResult.
	 */
	void searchPoi(String keyWord) {
		poiSearch.searchInCity(new PoiCitySearchOption()
				.city(PreferencesHelper.getInstance().getString( Client_Estimated.this, "info", "cityName", ""))
				.keyword(keyWord).pageNum(pageNum));
	}

	@Override
	public void onDialogResult(int action, AlertDialog dialog) {
		super.onDialogResult(action, dialog);
		// Runs for any dialog action. distance is in metres and is divided as an int, so 12345 is
		// stored as "12".
		MyApplication.getInstance().putValue("search", distance / 1000 + "");
		Client_Estimated.this.finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_estimated_back:
			Client_Estimated.this.finish();
			break;
		case R.id.btn_estimated_calc:
			// Both text fields must be non-empty and both places found. The coordinates themselves
			// come from the geocode callbacks.
			if (!startEdit.getText().toString().equals("")
					&& !endEdit.getText().toString().equals("")
					&& startLatLng != null && endLatLng != null) {
				progressDialog = ProgressDialog.show(Client_Estimated.this,
						"稍等", "正在计算预估价...");
				startNode = PlanNode.withLocation(startLatLng);
				endNode = PlanNode.withLocation(endLatLng);
				// Asynchronous; the dialog shown above is closed in onGetDrivingRouteResult.
				routeSearch.drivingSearch(new DrivingRoutePlanOption().from(
						startNode).to(endNode));
			} else {
				Toast.makeText(Client_Estimated.this, "请选择起点或终点位置",
						Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_estimated);
		startList = (ListView) findViewById(R.id.listView_startList);
		endList = (ListView) findViewById(R.id.listView_endList);
		backButton = (ImageButton) findViewById(R.id.btn_estimated_back);
		startEdit = (EditText) findViewById(R.id.editText_start);
		endEdit = (EditText) findViewById(R.id.editText_end);
		calcButton = (Button) findViewById(R.id.btn_estimated_calc);
		backButton.setOnClickListener(this);
		calcButton.setOnClickListener(this);
		// The launching intent must carry a "data" bundle.
		startEdit.setText(getIntent().getBundleExtra("data").getString(
				"address"));
		startAdapter = new KeyValueAdapter(this, startAddresses, startNames,
				getIntent().getBundleExtra("data").getString(
						"address"), "起点(当前位置)");
		endAdapter = new KeyValueAdapter(this, endAddresses, endNames,
				getIntent().getBundleExtra("data").getString(
						"address"), "终点(当前选择位置)");
		startList.setAdapter(startAdapter);
		endList.setAdapter(endAdapter);
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		// Set before the first searches so both their results fill the start side.
		searchType = "startSearch";
		searchPoi(getIntent().getBundleExtra("data").getString("address"));
		// Fills startLatLng for the intent address; until it returns, the calc button only shows a
		// toast.
		geoCoder.geocode(new GeoCodeOption().city(PreferencesHelper
				.getInstance().getString(Client_Estimated.this, "info",
						"cityName", "")).address(
				getIntent().getBundleExtra("data").getString(
						"address")));
		startList.setOnItemClickListener(new StartSearchItemClickListener(this));
		endList.setOnItemClickListener(new EndSearchItemClickListener(this));
		startEdit.addTextChangedListener(new StartSearchTextWatcher(this));
		endEdit.addTextChangedListener(new EndSearchTextWatcher(this));
	}

	@Override
	protected void onDestroy() {
		poiSearch.destroy();
		routeSearch.destroy();
		geoCoder.destroy();
		super.onDestroy();
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// A null result or any search error shows the failure toast.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(Client_Estimated.this, "抱歉，计算失败！", Toast.LENGTH_SHORT).show();
		} else {
			// Uses only the first route line returned.
			distance = result.getRouteLines().get(0).getDistance();
			// Action -1 here; whatever the user answers, onDialogResult saves the value and
			// finishes.
			DialogManager.getInstance().showConfirmDialog(
					this,
					Client_Estimated.this,
					true,
					"尊敬的客户，预估价可能会和实际费用有所浮动，一切以实际费用为准！", -1);
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Only RESULT_NOT_FOUND is skipped; any other result reads its location into the side
		// chosen by searchType.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {

		} else {
			if (searchType.equals("startSearch")) {
				startLatLng = result.getLocation();
			} else if (searchType.equals("endSearch")) {
				endLatLng = result.getLocation();
			}
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

		} else {

		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

		} else {
			// Suggestions are appended, and nothing in this class clears the lists; both adapters
			// are refreshed whichever side changed.
			if (result.getAllPoi() != null) {
				Iterator iterator = result.getAllPoi().iterator();
				while (iterator.hasNext()) {
					PoiInfo poi = (PoiInfo) iterator.next();
					if (searchType.equals("startSearch")) {
						startNames.add(poi.name);
						startAddresses.add(poi.address);
					} else if (searchType.equals("endSearch")) {
						endNames.add(poi.name);
						endAddresses.add(poi.address);
					}
				}
				startAdapter.notifyDataSetChanged();
				endAdapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {

		} else {

		}
	}

	/**
	 * Only driving searches are started here, so walking and transit results are ignored.
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult arg0) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult arg0) {

	}
}
