/*
 * Walks a logged-in customer from the map through each way of ordering a driver. One
 * Client_FragmentActivity is kept in a field, and its single container fragment is polled to
 * follow navigation. Helpers wrap the recurring steps: waiting for a fragment class, running a
 * started activity in front of the paused host and resuming the host afterwards, picking a search
 * suggestion, and running HttpRequestService by hand, because started services do not run by
 * themselves under Robolectric. The tests then drive the backend replacement (accepting, refusing,
 * cancelling or stopping it) and check both the screens and the server's order state.
 */
package com.cn.pelveno.customer;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.peldetix.android.client.dialog.ConfirmDialog;
import com.peldetix.android.client.dialog.OptionDialog;
import com.cn.pelveno.service.HttpRequestService;
import com.peldetix.app.util.PreferencesHelper;

import java.time.LocalTime;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Ordering a driver (J5, J8-J13, J15), each from the map of a logged-in customer. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends ScreenTestBase {
	private static final String PHONE = "13800000061";
	/**
	 * Created lazily by mapWithDrivers and reused for the whole test, so the later helpers always
	 * act on the same activity.
	 */
	private Client_FragmentActivity host;

	/** Closes the screen shown, so that its timers stop with the test. */
	@After
	public void closeScreen() {
		if (host != null && shownFragment(host) != null) {
			host.getSupportFragmentManager().beginTransaction().remove(shownFragment(host)).commitNowAllowingStateLoss();
		}
	}

	/** The map shown, with its nearby drivers drawn and the refresh over. */
	private void mapWithDrivers() {
		if (host == null) {
			// The host is built only on the first call, so a test may call this again after
			// returning to the map without logging in a second time.
			host = openMapAs(PHONE);
		}
		shown(Client_Map.class);
		// Overlays on the map mean the nearby drivers were drawn; a null animation means the
		// refresh button's animation has been cleared.
		waitUntil(() -> ((MapView) host.findViewById(R.id.mv_clientmap)).getMap().getOverlays().size() > 0
				&& host.findViewById(R.id.ib_refresh_map).getAnimation() == null);
	}

	/** J9's path: the map's order button, confirmed, to the waiting screen. */
	private void quickOrder() {
		mapWithDrivers();
		click(R.id.ll_order);
		confirm();
		shown(Client_Insert.class);
	}

	private void click(int id) {
		host.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}

	/** Clicks the confirm button of the dialog shown last. */
	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.publicdialog_confirm).performClick();
	}

	/**
	 * Polls because fragment transactions are posted to the main looper; the cast after the wait
	 * cannot fail, since the instance check already held.
	 */
	private <T> T shown(Class<T> type) {
		waitUntil(() -> type.isInstance(shownFragment(host)));
		return type.cast(shownFragment(host));
	}

	/** The activity the host started, run in front of the paused host. */
	private <T extends Activity> T started(Class<T> type) {
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Pausing the host mirrors the system putting it behind the new activity, so the host's
		// pause logic runs as it would on a device.
		getInstrumentation().callActivityOnPause(host);
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// A condition that is already true still idles the main looper once, which flushes work
		// the new activity posted while starting.
		waitUntil(() -> true);
		return activity;
	}

	/** The started activity finishes and the host comes back to the front. */
	private void back(Activity started) {
		waitUntil(started::isFinishing);
		// Resuming the host lets its screen react to the finished activity, such as showing the
		// place that was picked.
		getInstrumentation().callActivityOnResume(host);
		waitUntil(() -> true);
	}

	/** Types into the field, waits for a suggestion row showing the place and picks it. */
	private static void search(Activity screen, int field, int list, String keyword, String place) {
		ListView rows = screen.findViewById(list);
		((EditText) screen.findViewById(field)).setText(keyword);
		// Suggestions arrive asynchronously, so the test waits for a row showing the place; both
		// -1 and row 0 fail this check.
		waitUntil(() -> row(rows, place) > 0);
		rows.performItemClick(null, row(rows, place), 0);
		waitUntil(() -> true);
	}

	private static int row(ListView rows, String place) {
		// Scanning starts at row 1, so row 0 is never matched; each row's view is built fresh from
		// the adapter and its texts are searched for the place.
		for (int i = 1; i < rows.getAdapter().getCount(); i++) {
			ArrayList<View> found = new ArrayList<View>();
			rows.getAdapter().getView(i, null, rows).findViewsWithText(found, place, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) {
				return i;
			}
		}
		return -1;
	}

	/** Runs the next service a screen started, as the system would. */
	private void runStartedService() {
		// Peeking only checks, leaving the intent queued, so getNextStartedService below takes
		// that same intent.
		waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
		// Calling create and then startCommand with flags 0 and start id 1 runs the service's
		// start path once, as the system would for a single start.
		Robolectric.buildService(HttpRequestService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
	}

	/** The map's "more drivers" list, its first row, and the details once ordering is enabled. */
	private void detailsOfFirstDriver() {
		click(R.id.ll_more);
		ListView list = shown(Client_More.class).getView().findViewById(R.id.activity_client_more_listview);
		list.performItemClick(null, 0, 0);
		shown(Client_Details.class);
		// The wait ends once the details screen has enabled its order button, which the tests
		// click next.
		waitUntil(() -> host.findViewById(R.id.button_details_order_login).isEnabled());
	}

	@Test
	public void j5FeeEstimateShowsOnTheMap() {
		mapWithDrivers();
		click(R.id.ll_estimated);
		Client_Estimated estimated = started(Client_Estimated.class);
		search(estimated, R.id.editText_start, R.id.listView_startList, "北站", "苏州北站");
		// an end the geocoder does not find is reported as a missing place
		((EditText) estimated.findViewById(R.id.editText_end)).setText("西湖");
		// Idles once so the typed end text is processed before the calculation is requested.
		waitUntil(() -> true);
		estimated.findViewById(R.id.btn_estimated_calc).performClick();
		waitUntil(() -> true);
		// No calculation is made; the toast is checked before a real end place is picked below.
		assertEquals("请选择起点或终点位置", ShadowToast.getTextOfLatestToast());
		search(estimated, R.id.editText_end, R.id.listView_endList, "盘门", "盘门");
		estimated.findViewById(R.id.btn_estimated_calc).performClick();
		// The fee result comes back as a dialog; confirming it finishes the estimate screen and
		// brings the map back with the fees filled in.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		confirm();
		back(estimated);
		// about 14 km: the start fee covers 10 km, then 20 for each started 5 km
		assertEquals(Double.parseDouble(text(R.id.tv_start_fee)) + 20, Double.parseDouble(text(R.id.tv_total_fee)), 0);
	}

	@Test
	public void j8OrderChosenDriverWithCouponThenCouponRejected() {
		// The coupon is seeded before the map opens, so the map's first fetch can store it.
		server.addCoupon(PHONE, 20, "2099-12-31");
		mapWithDrivers();
		runStartedService(); // isVip
		runStartedService(); // coupon
		// Waits until the fetched coupon is stored in the "info" preferences before the details
		// screen and its coupon dialog are opened.
		waitUntil(() -> !PreferencesHelper.getInstance().getString(app, "info", "coupon", "").isEmpty());
		detailsOfFirstDriver();
		click(R.id.btn_details_coupon);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.cupou_list)).performItemClick(null, 0, 0);
		click(R.id.button_details_order_login);
		confirm();
		shown(Client_Insert.class);
		assertNotNull(server.currentOrderNum("1001"));
		// Cancelling from the waiting screen returns to the map, which mapWithDrivers then waits
		// for.
		click(R.id.btn_wait_cancel);
		mapWithDrivers();
		shadowOf(app).clearStartedServices(); // the map's refresh after the cancel is left unrun: the spent coupon stays stored
		detailsOfFirstDriver(); // the coupon is spent now
		click(R.id.button_details_order_login);
		confirm();
		// The second order, made with the coupon already spent, is refused by the server with this
		// toast.
		waitUntil(() -> "下单失败,代金券异常".equals(ShadowToast.getTextOfLatestToast()));
		shown(Client_Map.class);
		runStartedService(); // isVip: the map fetches the balance and the coupons again
		runStartedService(); // coupon
		// After the re-fetch the stored coupon value becomes "0", replacing the spent coupon that
		// was left in place above.
		waitUntil(() -> "0".equals(PreferencesHelper.getInstance().getString(app, "info", "coupon", "")));
	}

	@Test
	public void j9QuickOrderGoesToTheNearestDriver() {
		quickOrder();
		assertNotNull(server.currentOrderNum("1001"));
	}

	/** Opens the shake screen from the map, runs the step and shakes the phone once. */
	private void shake(Runnable beforeShaking) {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		mapWithDrivers();
		click(R.id.tb_shake);
		shown(Client_Shake.class);
		beforeShaking.run();
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {3, 18, 9}).build());
	}

	@Test
	public void j10ShakeOrdersTheNearestDriver() {
		shake(() -> { });
		shown(Client_Insert.class);
		assertNotNull(server.currentOrderNum("1001"));
	}

	@Test
	public void j10ShakeWithNoNetworkStopsWaiting() {
		shake(server::stop);
		View shaking = host.findViewById(R.id.activity_client_shake_call_imageView);
		// Right after the shake the call image is animating, which shows a lookup is in progress.
		assertNotNull(shaking.getAnimation());
		waitUntil(() -> shaking.getAnimation() == null); // the driver lookup failed: a new shake is taken
	}

	@Test
	public void j11CallWithNoNetworkEndsWithTheSummary() {
		mapWithDrivers();
		click(R.id.ll_generation);
		shown(Client_Generation.class);
		// The click is repeated on each poll because the screen shows no confirm dialog until it
		// has its data; once a confirm dialog is shown the loop stops.
		waitUntil(() -> {
			click(R.id.tv_drivergeneration_call);
			return ShadowDialog.getLatestDialog() instanceof ConfirmDialog;
		});
		// The server is stopped only after the dialog is up, so the failure hits the call itself
		// and not the screen's loading.
		server.stop();
		confirm();
		waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
		assertEquals("下单已完成，成功呼叫0位司机。失败1次",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.publicdialog_message)).getText().toString());
	}

	@Test
	public void j11CallTwoDriversForATrip() {
		// The first of the two readings of the fee window.
		String feeBefore = tripFee();
		mapWithDrivers();
		click(R.id.ll_generation);
		shown(Client_Generation.class);
		click(R.id.pr_drivergeneration_startaddress);
		PublicLocation_Activity location = started(PublicLocation_Activity.class);
		((EditText) location.findViewById(R.id.client_changestartpoint_search)).setText("观前街");
		// This wait only checks that suggestions for the keyword have loaded; the search below
		// types the keyword again and picks the first row from 1 whose text contains it.
		waitUntil(() -> row(location.findViewById(R.id.client_changestartpoint_list), "姑苏区观前街94号") > 0); // 玄妙观 nearby
		search(location, R.id.client_changestartpoint_search, R.id.client_changestartpoint_list, "观前街", "观前街");
		back(location);
		click(R.id.pr_drivergeneration_endaddress);
		PublicSearch_Activity search = started(PublicSearch_Activity.class);
		search(search, R.id.client_search_input, R.id.client_search_list, "北站", "苏州北站");
		back(search);
		assertEquals("观前街", text(R.id.tv_drivergeneration_startaddress));
		assertEquals("苏州北站", text(R.id.tv_drivergeneration_endaddress));
		// the app priced at some instant between the two readings of the fee window
		waitUntil(() -> feeBefore.equals(text(R.id.tv_drivergeneration_fee)) || tripFee().equals(text(R.id.tv_drivergeneration_fee)));
		// the nearby-driver reply may come after the fee; until then the click only shows a toast
		waitUntil(() -> {
			click(R.id.pr_drivergeneration_driver);
			return ShadowDialog.getLatestDialog() instanceof OptionDialog;
		});
		// The second option sets the driver count to two, which the next line checks.
		ShadowDialog.getLatestDialog().findViewById(R.id.option_two).performClick();
		assertEquals("2名", text(R.id.tv_drivergeneration_drivercount));
		click(R.id.tv_drivergeneration_call);
		confirm();
		waitUntil(() -> "已经成功为您呼叫了2位司机!".equals(ShadowToast.getTextOfLatestToast()));
		int called = 0;
		// Each seed driver with a current order counts once, so a total of exactly 2 proves the
		// call reached two different drivers and no more.
		for (int id = 1001; id <= 1011; id++) { // the seed drivers
			called += server.currentOrderNum(String.valueOf(id)) != null ? 1 : 0;
		}
		assertEquals(2, called);
		confirm();
		shown(Client_Map.class);
	}

	/** The fee of the 12-km trip in the fee window of now (fees.csv): start fee + 20. */
	private static String tripFee() {
		// Example: at 06:30 the hour is 6, giving "99元"; at 14:00 it gives "59元"; from 22:00 on it
		// gives "79元".
		int hour = LocalTime.now().getHour();
		return (hour < 7 ? 99 : hour < 22 ? 59 : 79) + "元";
	}

	@Test
	public void j12RefusedOrderGoesToAnotherDriverThenEndsWithNoOrder() {
		quickOrder();
		server.refuseOrder("1001");
		waitUntil(() -> server.currentOrderNum("1002") != null);
		// the waiting screen goes on with the new order's number
		waitUntil(() -> PreferencesHelper.getInstance().getString(app, "orderInfo", "orderNum", "").contains(server.currentOrderNum("1002")));
		// With these drivers also busy, no idle driver is left for the order refused next, so the
		// flow ends on the map with a toast.
		for (String id : "1003 1005 1006 1008 1009".split(" ")) {
			server.setDriverBusy(id, true);
		}
		server.refuseOrder("1002");
		shown(Client_Map.class);
		assertEquals("抱歉,当前附近暂无第二位空闲司机，请稍后再试！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j13AcceptedOrderTracksTheDriverAndIsCancelledWithAReason() {
		quickOrder();
		server.acceptOrder("1001");
		String onum = server.currentOrderNum("1001");
		Client_Current current = shown(Client_Current.class);
		// Waits until the tracking map holds exactly two overlays before reading the driver's
		// texts.
		waitUntil(() -> ((MapView) host.findViewById(R.id.map)).getMap().getOverlays().size() == 2);
		assertEquals("王师傅 SZ1001", text(R.id.name));
		// drawn into the driver's marker
		assertEquals("司机距离您还有494米", ReflectionHelpers.<TextView>getField(current, "distanceText").getText().toString());
		click(R.id.dele);
		shown(Client_Dele.class);
		// the tracking screen's request threads end with it
		Thread dispatcher = ReflectionHelpers.getField(ReflectionHelpers.getField(current, "requestQueue"), "mCacheDispatcher");
		// Polled because the thread stops asynchronously after the screen is replaced.
		waitUntil(() -> !dispatcher.isAlive());
		click(R.id.notice_icon3);
		click(R.id.ok);
		shown(Client_Map.class);
		assertEquals("消单成功!", ShadowToast.getTextOfLatestToast());
		// Checked against the server, so the cancel must have reached the backend and not only
		// changed the screen.
		assertEquals("4", server.orderStatus(onum)); // cancelled
	}

	@Test
	public void j15CancelIsRefusedOnceTheDriverDrives() {
		quickOrder();
		server.acceptOrder("1001");
		shown(Client_Current.class);
		waitUntil(() -> text(R.id.name).length() > 0);
		server.startDriving("1001");
		click(R.id.dele);
		shown(Client_Dele.class);
		click(R.id.ok);
		waitUntil(() -> "消单失败,司机已开车".equals(ShadowToast.getTextOfLatestToast()));
		// A refused cancel leaves the customer on the cancel screen.
		assertTrue(shownFragment(host) instanceof Client_Dele);
	}

	/** The cancel screen of an accepted quick order, opened from its tracking screen. */
	private void cancelScreen() {
		quickOrder();
		server.acceptOrder("1001");
		shown(Client_Current.class);
		waitUntil(() -> text(R.id.name).length() > 0);
		click(R.id.dele);
		shown(Client_Dele.class);
	}

	@Test
	public void j15BackFromCancelAfterTheDriverCancelledGoesToTheMap() {
		cancelScreen();
		// The driver's side cancels while the customer is on the cancel screen; the back button
		// then goes to the map instead of the tracking screen.
		server.cancelOrder("1001");
		click(R.id.dele_back);
		shown(Client_Map.class);
	}

	@Test
	public void j15CancelAndBackWithNoNetworkCloseTheirWaitDialogs() {
		cancelScreen();
		server.stop();
		click(R.id.ok);
		// The wait dialog of the failed cancel has to close by itself; the next check does the
		// same for the back request.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		click(R.id.dele_back);
		// With the network down, back returns to the tracking screen rather than the map.
		shown(Client_Current.class);
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
