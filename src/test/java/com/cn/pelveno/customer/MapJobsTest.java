/*
 * Runs the map screen's jobs against the test server. Each test opens Client_Map through
 * openMapAs, waits for driver markers with mapWithMarkers, then acts through tap, click or key
 * events and checks fragments, dialogs, toasts, preferences and started services. The helpers read
 * the map and widgets of whatever fragment the host shows at that moment. Every action idles the
 * main looper so that posted work has run before the checks.
 */
package com.cn.pelveno.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.cn.pelveno.service.HttpRequestService;
import com.peldetix.android.client.dialog.BusinessDialog;
import com.peldetix.android.client.dialog.DriverDialog;
import com.peldetix.android.client.map.DriverMarkerOverlay;
import com.peldetix.app.util.CacheKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The jobs of the map screen, from its buttons: the login check, idle drivers as markers, a driver's details, the list of more drivers, the balance and VIP badge, the city pictures and the side menu. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest extends ScreenTestBase {
	/**
	 * The phone the tests log in with; the j20 tests register it and charge its balance.
	 */
	private static final String PHONE = "13800000001";
	// seed drivers (stubs/com/cn/pelveno/backend/drivers.csv) on the 320x470 map at zoom 13: 1001 lies
	// within 100 px of 1002 and 1003, 1005 and 1006 stand alone, 1009 is the seventh idle driver
	private static final LatLng D1001 = new LatLng(31.302101, 120.588903), D1005 = new LatLng(31.318720, 120.571506),
			D1006 = new LatLng(31.276930, 120.560840), D1009 = new LatLng(31.345510, 120.540260);

	/**
	 * Valid only while the shown fragment is Client_Map, because it looks up the map view of the
	 * current fragment.
	 */
	private static BaiduMap baiduMap(Client_FragmentActivity host) {
		return ((MapView) shownFragment(host).getView().findViewById(R.id.mv_clientmap)).getMap();
	}

	/** The distinct points of the driver markers on the map, as "lat,lon" to six places. */
	private static Set<String> markerPoints(Client_FragmentActivity host) {
		Set<String> points = new HashSet<String>();
		for (Overlay o : baiduMap(host).getOverlays()) {
			// Every overlay is cast to Marker, so the map is taken to hold only driver markers;
			// equal points collapse in the set.
			points.add(point(((Marker) o).getPosition()));
		}
		return points;
	}

	private static String point(LatLng p) {
		// Six decimals match the precision of the seed coordinates, so a marker at D1009 formats
		// exactly like point(D1009).
		return String.format("%.6f,%.6f", p.latitude, p.longitude);
	}

	private static void mapWithMarkers(Client_FragmentActivity host, int count) {
		// The condition is checked again on each poll, so it also passes after a return from
		// another fragment, once the markers are redrawn.
		waitUntil(() -> shownFragment(host) instanceof Client_Map && markerPoints(host).size() == count);
	}

	/** A finger tap on the map view at the driver's point. */
	private static void tap(Client_FragmentActivity host, LatLng driver) {
		View mapView = shownFragment(host).getView().findViewById(R.id.mv_clientmap);
		// The projection turns the driver's LatLng into the screen pixel of its marker, so the tap
		// hits that marker.
		Point p = baiduMap(host).getProjection().toScreenLocation(driver);
		long t = SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
		// Idling runs the click handling the map posts before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Client_FragmentActivity host, int id) {
		shownFragment(host).getView().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Client_FragmentActivity host, int id) {
		return ((TextView) shownFragment(host).getView().findViewById(id)).getText().toString();
	}

	/** The next service the screens start, once the 10101 reply has started one. */
	private Intent nextStartedService() {
		Intent[] started = new Intent[1];
		// The one-element array carries the value out of the lambda, which can only assign through
		// an effectively final holder.
		waitUntil(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
		return started[0];
	}

	/** Removes the driver's avatar from the image cache, where the map's markers put it. */
	private static void forgetAvatar(Object driver) throws Exception {
		new File(Environment.getExternalStorageDirectory(), "appdata/pic/.image/headimage/"
				+ CacheKeys.getKey(((JSONObject) driver).getString("driver_account"))).delete();
	}

	/** A recycled row bound to a driver whose avatar is not in the image cache. */
	private static View recycledRowWithoutAvatar(ListAdapter adapter, ViewGroup parent) throws Exception {
		forgetAvatar(adapter.getItem(1));
		// Row 0 is built first and passed back as convertView for row 1, whose avatar was just
		// removed. A placeholder background then proves the recycled row dropped row 0's image.
		return adapter.getView(1, adapter.getView(0, null, parent), parent);
	}

	/** A finished, rated trip of the driver: one review in the backend. */
	private void review(String driverId, String onum, String text) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("driverid", driverId);
		p.put("ctel", "13800000077");
		p.put("onum", onum);
		// Places the order directly in the server store, then accepts and completes it, so the
		// review below belongs to a finished trip.
		server.store().handle("Phone/InsertOrder/insertOrder", p, server.getBaseUrl());
		server.acceptOrder(driverId);
		server.completeOrder(driverId, 5, 0);
		p.put("driver_fk", driverId);
		p.put("order_num", onum);
		p.put("assess_text", text);
		p.put("assess_vitas", "5");
		server.store().handle("Phone/Opinion/insertAssess", p, server.getBaseUrl());
	}

	@Test
	public void j3KnownPhoneStaysOnMapUnknownIsLoggedOut() {
		openMapAs(PHONE);
		// A known phone keeps the map and starts the service with action isVip.
		assertEquals("isVip", nextStartedService().getAction());

		app.getSharedPreferences("info", 0).edit().putBoolean("isLogin", true).putString("phone", "13800000002").commit();
		Client_FragmentActivity host = Robolectric.buildActivity(Client_FragmentActivity.class,
				new Intent(app, Client_FragmentActivity.class).setAction("login")).setup().get();
		waitUntil(() -> shownFragment(host) instanceof Client_Login);
		// An unknown phone empties the info preferences and shows the login page.
		assertTrue(app.getSharedPreferences("info", 0).getAll().isEmpty());
	}

	@Test
	public void j4IdleDriversAsMarkersAndRefresh() {
		Client_FragmentActivity host = openMapAs(PHONE);
		// Seven idle drivers are near, but only six markers appear; the seventh, 1009, is absent.
		mapWithMarkers(host, 6); // seven idle drivers near: the six nearest
		assertFalse(markerPoints(host).contains(point(D1009)));
		server.setDriverBusy("1001", true);
		click(host, R.id.ib_refresh_map);
		waitUntil(() -> markerPoints(host).contains(point(D1009)));
		// Making 1001 busy and refreshing swaps it out for 1009, which keeps six markers.
		assertFalse(markerPoints(host).contains(point(D1001)));
		assertEquals(6, markerPoints(host).size());
	}

	@Test
	public void j4StartWithNoNetworkLeavesTheButtonsWorking() {
		server.stop();
		Client_FragmentActivity host = openMapAs(PHONE);
		// The refresh button's animation is cleared when the failed load ends; waiting for that
		// shows the buttons work again.
		waitUntil(() -> shownFragment(host).getView().findViewById(R.id.ib_refresh_map).getAnimation() == null);
		click(host, R.id.ll_more);
		// With no drivers loaded, the more button gives a toast instead of opening the list.
		assertEquals("抱歉当前附近暂无空闲司机!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j4DriverWithoutANameStillGetsAMarker() throws Exception {
		MapView mapView = new MapView(app);
		ArrayList drivers = new ArrayList();
		// An empty driver_name must not stop the marker from being added.
		drivers.add(new JSONObject().put("driver_account", "1005").put("driver_name", "").put("vitas", "4")
				.put("new_latitude", "31.318720").put("new_lonitude", "120.571506"));
		DriverMarkerOverlay.getInstance().showDriverMarkers(app, drivers, mapView, mapView.getMap());
		waitUntil(() -> !mapView.getMap().getOverlays().isEmpty());
	}

	@Test
	public void j6DriverDetailsReviewsAndBusyDriver() {
		for (int i = 1; i <= 6; i++) {
			// Six reviews are more than the first page of five.
			review("1005", "R" + i, "评价" + i);
		}
		Client_FragmentActivity host = openMapAs(PHONE);
		mapWithMarkers(host, 6);
		tap(host, D1005);
		waitUntil(() -> shownFragment(host) instanceof Client_Details
				&& shownFragment(host).getView().findViewById(R.id.button_details_order_login).isEnabled());
		ListView reviews = shownFragment(host).getView().findViewById(R.id.listView_driver);
		// The adapter count includes the list's one footer row, hence five plus one.
		waitUntil(() -> reviews.getAdapter().getCount() == 5 + 1);
		assertEquals("陈师傅 SZ1005", text(host, R.id.tv_details_name));
		assertEquals("点击加载更多", text(host, R.id.tv_footView_more));
		click(host, R.id.tv_footView_more);
		waitUntil(() -> reviews.getAdapter().getCount() == 6 + 1);
		// Loading the sixth review ends the list, and the footer says so.
		assertEquals("没有更多数据", text(host, R.id.tv_footView_more));

		click(host, R.id.btn_back);
		mapWithMarkers(host, 6);
		server.setDriverBusy("1006", true);
		tap(host, D1006);
		// A busy driver is refused with a toast, and the order button stays disabled.
		waitUntil(() -> "抱歉，该司机正在服务中".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(shownFragment(host).getView().findViewById(R.id.button_details_order_login).isEnabled());
	}

	@Test
	public void j7MoreDriversListAndOverlapGrid() throws Exception {
		Client_FragmentActivity host = openMapAs(PHONE);
		mapWithMarkers(host, 6);
		click(host, R.id.ll_more);
		ListView list = shownFragment(host).getView().findViewById(R.id.activity_client_more_listview);
		// The list holds the six drivers shown as markers.
		assertEquals(6, list.getAdapter().getCount());
		assertTrue(recycledRowWithoutAvatar(list.getAdapter(), list).findViewById(R.id.driver_image).getBackground() instanceof ColorDrawable);
		// Clicking a row opens a details page tagged more, and back returns to the list.
		list.performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("more", shownFragment(host).getTag());
		click(host, R.id.btn_back);
		assertTrue(shownFragment(host) instanceof Client_More);

		click(host, R.id.activity_client_more_top);
		mapWithMarkers(host, 6);
		tap(host, D1001);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DriverDialog);
		GridView grid = dialog.findViewById(R.id.driverdialog_grid);
		// Tapping 1001, which lies within 100 px of 1002 and 1003, opens a DriverDialog with a
		// grid of all three instead of the details page.
		assertEquals(3, grid.getAdapter().getCount()); // 1001 with 1002 and 1003
		assertTrue(recycledRowWithoutAvatar(grid.getAdapter(), grid).findViewById(R.id.driver_h_image).getBackground() instanceof ColorDrawable);
		grid.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shownFragment(host) instanceof Client_Details);
		// Choosing from the grid opens the details and closes the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void j20BalanceAndVipBadge() {
		registerCustomer(PHONE);
		server.recharge(PHONE, 88);
		Client_FragmentActivity host = openMapAs(PHONE);
		// The service is started by hand from the recorded Intent, because Robolectric only
		// records startService calls.
		Robolectric.buildService(HttpRequestService.class, nextStartedService()).create().startCommand(0, 1);
		waitUntil(() -> text(host, R.id.tv_balance).contains("88"));
		// The recharged 88 shows in the balance, and the VIP badge is visible.
		assertEquals(View.VISIBLE, shownFragment(host).getView().findViewById(R.id.iv_vip).getVisibility());
	}

	@Test
	public void j20BalanceRequestStopsBeingResentWhileTheBackendIsDown() {
		server.stop();
		Intent isVip = new Intent(app, HttpRequestService.class).setAction("isVip");
		HttpRequestService service = Robolectric.buildService(HttpRequestService.class, isVip).create().get();
		// Reaching into the private requestQueue lets the test count every finished request,
		// failures included.
		int[] finished = new int[1];
		((RequestQueue) ReflectionHelpers.getField(service, "requestQueue")).addRequestFinishedListener(request -> finished[0]++);
		service.onStartCommand(isVip, 0, 1);
		waitUntil(() -> finished[0] >= 4);
		long later = System.currentTimeMillis() + 1000;
		// A further second without new requests shows that the resends stopped at three.
		waitUntil(() -> System.currentTimeMillis() > later);
		assertEquals(4, finished[0]); // the request and three resends
	}

	@Test
	public void j20ReplyWithoutABalanceStillFetchesTheCoupons() {
		HttpRequestService service = Robolectric.buildService(HttpRequestService.class).create().get();
		// The reply carries isVip but no balance, and it must still lead to the coupon request.
		service.onSuccess(10202, "{\"isVip\":\"0\"}");
		assertEquals("coupon", shadowOf(app).getNextStartedService().getAction());
	}

	@Test
	public void j30CityPicturesOnceADayAndFromButton() {
		Client_FragmentActivity host = openMapAs(PHONE);
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BusinessDialog);
		BusinessDialog dialog = (BusinessDialog) ShadowDialog.getLatestDialog();
		ViewPager pager = dialog.findViewById(R.id.business_pager);
		// The server provides two city pictures.
		waitUntil(() -> pager.getAdapter().getCount() == 2);
		dialog.findViewById(R.id.business_close).performClick();
		assertFalse(dialog.isShowing());

		Client_FragmentActivity again = Robolectric.buildActivity(Client_FragmentActivity.class,
				new Intent(app, Client_FragmentActivity.class).setAction("login")).setup().get();
		mapWithMarkers(again, 6);
		// A second open on the same day shows no new dialog: the latest one is still the closed
		// one.
		assertTrue(ShadowDialog.getLatestDialog() == dialog);
		click(again, R.id.ib_locationActivity);
		// The location button brings the pictures back in spite of the once-a-day rule.
		waitUntil(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() instanceof BusinessDialog);
	}

	@Test
	public void j31SideMenuBackAndExit() {
		Client_FragmentActivity host = openMapAs(PHONE);
		mapWithMarkers(host, 6);
		click(host, R.id.tb_menu_toggle);
		// The toggle records the open menu in menuStauts.
		assertTrue(app.getSharedPreferences("menuStauts", 0).getBoolean("isOpen", false));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		host.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		shadowOf(Looper.getMainLooper()).idle();
		// The first back press closes the menu instead of leaving.
		assertFalse(app.getSharedPreferences("menuStauts", 0).getBoolean("isOpen", true));
		host.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The second press asks for confirmation; the third finishes the host and stops
		// HttpRequestService.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(host.isFinishing());
		host.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(host.isFinishing());
		assertEquals(HttpRequestService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
