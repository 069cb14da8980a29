package com.cn.pelveno.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainChildScreensTest extends ScreenTestBase {

	@Test
	public void mapPageShowsTheNearbyIdleDriversOfTheBackend() throws Exception {
		MainChildActivity host = Robolectric.buildActivity(MainChildActivity.class).setup().get();
		final MapPageActivity page = (MapPageActivity) host.getSupportFragmentManager()
				.findFragmentById(R.id.mainlayout);
		waitUntil(() -> !page.isRefreshing && page.driverList != null && !page.driverList.isEmpty());

		int markers = 0;
		for (Overlay overlay : page.baiduMap.getOverlays()) {
			if (overlay instanceof Marker) {
				markers++;
			}
		}
		assertEquals(page.driverList.size(), markers);
		assertTrue(page.driverList.size() <= 6);
		for (Object driver : page.driverList) {
			assertEquals("1", ((JSONObject) driver).getString("dstatus_one"));
		}
		JSONObject nearest = (JSONObject) page.driverList.get(0);
		assertEquals("1001", nearest.getString("driverid"));
		assertEquals(View.VISIBLE, page.lookDriverLayout.getVisibility());
	}
}
