/*
 * Robolectric tests for `AppUtils` helpers. They cover picking the fee rule whose time window
 * holds the current moment, keeping at most six idle drivers, finding orders at a tapped map point
 * and replacing a JSON item by its key. The fee-rule tests build their windows from the live clock
 * through `time()`, with guards near midnight so the windows never wrap unless a test intends it.
 */
package com.peldetix.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	/**
	 * Formats in the default time zone as `HH:mm:ss`, the same shape as the rule strings, so
	 * string comparison matches time order.
	 */
	private static String time(long millis) {
		return new SimpleDateFormat("HH:mm:ss").format(new Date(millis));
	}

	/**
	 * Only the window and `start_fee` vary between rules; every other field is a fixed string.
	 */
	private static JSONObject rule(String start, String end, String startFee) throws Exception {
		return new JSONObject().put("start_time", start).put("end_time", end).put("start_fee", startFee)
				.put("include_km", "5").put("per_x_km", "5").put("fee_unit", "10")
				.put("per_x_min", "30").put("wait_fee_unit", "20");
	}

	@Test
	public void feeRuleInForceIsTheWindowAroundNowNotOneThatHasPassed() throws Exception {
		long now = System.currentTimeMillis();
		String today = new SimpleDateFormat("HH:mm:ss").format(new Date(now));
		// The window reaches one hour each side of now, clamped to the day. At 00:30, for example,
		// the start is 00:00:00 rather than 23:30:00, which would wrap.
		String start = today.compareTo("01:00:00") > 0 ? time(now - 3600000L) : "00:00:00";
		String end = today.compareTo("23:00:00") < 0 ? time(now + 3600000L) : "23:59:59";
		JSONArray rules = new JSONArray();
		// A rule that ended five minutes ago is placed first, and only after 00:10 so that its
		// window cannot wrap. The chosen rule must skip it and pick the "39" rule.
		if (today.compareTo("00:10:00") > 0) {
			rules.put(rule("00:00:00", time(now - 300000L), "99"));
		}
		rules.put(rule(start, end, "39"));

		HashMap active = AppUtils.getInstance().getActiveFeeRule(rules.toString());
		assertEquals("39", active.get("start_fee"));
		assertEquals("10", active.get("fee_unit"));

		// This window is over at every moment except its first second, so no rule may be chosen.
		JSONArray passed = new JSONArray().put(rule("00:00:00", "00:00:01", "99"));
		assertNull(AppUtils.getInstance().getActiveFeeRule(passed.toString()));
	}

	@Test
	public void idleDriverFilterKeepsAtMostSixIdleDriversInOrder() throws Exception {
		ArrayList drivers = new ArrayList();
		for (int i = 0; i < 10; i++) {
			// Only driver "1" has `dstatus_one` "2". Of the nine others, the filter must keep the
			// first six in list order.
			drivers.add(new JSONObject().put("id", String.valueOf(i)).put("dstatus_one", i == 1 ? "2" : "1"));
		}
		ArrayList idle = AppUtils.getInstance().filterActiveDrivers(drivers);
		assertEquals(6, idle.size());
		String[] expected = {"0", "2", "3", "4", "5", "6"};
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], ((JSONObject) idle.get(i)).getString("id"));
		}
	}

	@Test
	public void nightWindowOverMidnightIsInForce() throws Exception {
		long now = System.currentTimeMillis();
		// from a minute ago round the clock to two minutes ago: all day but those 60 seconds
		String start = time(now - 60000L), end = time(now - 120000L);
		// An end before the start must be read as a window that runs past midnight.
		assertTrue(DateUtils.getInstance().isTimeInRange(start, end));
		JSONArray rules = new JSONArray().put(rule(start, end, "79"));
		assertEquals("79", AppUtils.getInstance().getActiveFeeRule(rules.toString()).get("start_fee"));
	}

	@Test
	public void theOneOrderAtTheTappedPointIsNearby() throws Exception {
		LatLng point = new LatLng(31.298886, 120.585316);
		ArrayList orders = new ArrayList();
		orders.add(new JSONObject().put("new_latitude", "31.298886").put("new_lonitude", "120.585316"));
		MapView mapView = new MapView(RuntimeEnvironment.getApplication());
		// The order sits exactly at the tapped point, so it is found and the result must equal the
		// input list.
		assertEquals(orders, AppUtils.getInstance().findNearbyDrivers(mapView.getMap(), point, orders));
	}

	@Test
	public void orderWithANumericOrderNumberReplacesItsEntry() throws Exception {
		ArrayList orders = new ArrayList();
		// The order number is an int, not a string. The fully qualified call reaches a different
		// `AppUtils` with the same simple name as the one in this package.
		orders.add(new JSONObject().put("order_num", 1001).put("status", "0"));
		JSONObject done = new JSONObject().put("order_num", 1001).put("status", "1");
		com.alvilix.api.AppUtils.putOrReplaceJsonItem(orders, done, "order_num");
		assertEquals(1, orders.size());
		assertEquals(done, orders.get(0));
	}
}
