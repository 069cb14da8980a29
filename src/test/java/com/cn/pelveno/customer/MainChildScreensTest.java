/*
 * Exercises the MainChildActivity flow. Its MapPageActivity fragment loads nearby drivers, and
 * lockDriver leads from the map page either to the login page or, when LOGININFO marks a login, to
 * Dj_Driver_Activity. Each test waits on fragment state or the test server rather than on fixed
 * delays.
 */
package com.cn.pelveno.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.cn.pelveno.until.InfoSingleton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainChildScreensTest extends ScreenTestBase {

	@Test
	public void mapPageShowsTheNearbyIdleDriversOfTheBackend() throws Exception {
		MainChildActivity host = Robolectric.buildActivity(MainChildActivity.class).setup().get();
		final MapPageActivity page = (MapPageActivity) host.getSupportFragmentManager()
				.findFragmentById(R.id.mainlayout);
		// Waiting for the refresh to end and the list to fill keeps the marker count from being
		// read in the middle of an update.
		waitUntil(() -> !page.isRefreshing && page.driverList != null && !page.driverList.isEmpty());

		int markers = 0;
		for (Overlay overlay : page.baiduMap.getOverlays()) {
			// Only Marker overlays are counted, so any other overlay on the map does not disturb
			// the comparison with the driver list.
			if (overlay instanceof Marker) {
				markers++;
			}
		}
		assertEquals(page.driverList.size(), markers);
		// At most six drivers are kept, each with dstatus_one "1", and the first one is 1001.
		assertTrue(page.driverList.size() <= 6);
		for (Object driver : page.driverList) {
			assertEquals("1", ((JSONObject) driver).getString("dstatus_one"));
		}
		JSONObject nearest = (JSONObject) page.driverList.get(0);
		assertEquals("1001", nearest.getString("driverid"));
		assertEquals(View.VISIBLE, page.lookDriverLayout.getVisibility());
	}

	/** Taps 锁定司机 on the map page once its nearby drivers are shown, and waits for the next page. */
	private void lockDriver(MainChildActivity host) {
		final MapPageActivity page = (MapPageActivity) host.getSupportFragmentManager()
				.findFragmentById(R.id.mainlayout);
		waitUntil(() -> !page.isRefreshing && page.driverList != null && !page.driverList.isEmpty());
		host.findViewById(R.id.dj_button).performClick();
		// Any fragment other than the map page counts as the next page.
		waitUntil(() -> !(host.getSupportFragmentManager().findFragmentById(R.id.mainlayout) instanceof MapPageActivity));
	}

	@Test
	public void loginCodeIsSentAfterAnEmptyPhoneWasRefused() {
		MainChildActivity host = Robolectric.buildActivity(MainChildActivity.class).setup().get();
		lockDriver(host); // not logged in: the login page
		host.findViewById(R.id.getmessageButton).performClick();
		// The check runs at once: the toast is read without waiting.
		assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
		((EditText) host.findViewById(R.id.loginphoneEdittext)).setText("13800000071");
		host.findViewById(R.id.getmessageButton).performClick();
		// The second press, with a valid number, reaches the test server.
		waitUntil(() -> server.lastSmsCode("13800000071") != null);
	}

	@Test
	public void callDriversWithTheTypedPhone() {
		// Setting the LOGININFO flag makes lockDriver land on Dj_Driver_Activity instead of the
		// login page.
		app.getSharedPreferences("LOGININFO", 0).edit().putBoolean("isLogin", true).commit(); // no saved phone
		MainChildActivity host = Robolectric.buildActivity(MainChildActivity.class).setup().get();
		waitUntil(() -> InfoSingleton.getInfoData().getCouponState() != null); // the menu data is loaded
		lockDriver(host);
		assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.mainlayout) instanceof Dj_Driver_Activity);
		((EditText) host.findViewById(R.id.phoneNum)).setText("13800000072");
		host.findViewById(R.id.generButton).performClick();
		// The dialog opens synchronously, since no wait comes before this check.
		assertEquals("下单信息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
