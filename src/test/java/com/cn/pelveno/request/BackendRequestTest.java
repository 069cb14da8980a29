package com.cn.pelveno.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.alvilix.api.ServerApi;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cn.pelveno.backend.BackendServer;
import com.peldetix.android.client.callback.PushCallback;
import com.peldetix.app.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's request code (RequestApi over Volley, the blocking ServerApi) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestTest {

    private static final String PHONE = "13800138000";
    private static final String LAT = "31.298886", LON = "120.585316";

    private BackendServer server;
    private RequestQueue queue;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0).start();
        System.setProperty("pelveno.base.url", server.getBaseUrl());
        ctx = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        queue = Volley.newRequestQueue(ctx);
        pref("info", "phone", PHONE);
        pref("info", "cityName", "苏州市");
        pref("info", "currentLocation", "苏州站");
    }

    @After
    public void tearDown() {
        queue.stop();
        server.stop();
        System.clearProperty("pelveno.base.url");
    }

    private void pref(String file, String key, String value) {
        PreferencesHelper.getInstance().putString(ctx, file, key, value);
    }

    /** Sends a request, idles the main looper until its callback fires and returns the body of onSuccess(code, body). */
    private String call(int code, Consumer<PushCallback> request) throws InterruptedException {
        final Object[] got = new Object[2];
        request.accept(new PushCallback() {
            public void onSuccess(int c, String body) { got[0] = c; got[1] = body; }
            public void onFailure(int c, String msg) { got[0] = "failure " + c; got[1] = msg; }
        });
        for (int i = 0; i < 250 && got[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(code, got[0]);
        return (String) got[1];
    }

    private String insertOrder(String driverId) throws InterruptedException {
        assertEquals("1", call(10204, cb -> RequestApi.insertOrder(queue, "t", ctx, driverId, 0, new ArrayList(), LAT, LON, cb)));
        return PreferencesHelper.getInstance().getString(ctx, "orderInfo", "orderNum", "");
    }

    @Test
    public void loginAcceptsOnlyTheFreshSmsCodeAndThenKnowsTheUser() throws Exception {
        AtomicLong offset = new AtomicLong();
        server.setClock(() -> System.currentTimeMillis() + offset.get());
        assertEquals("0", call(10101, cb -> RequestApi.oldUserInfo(queue, "t", ctx, PHONE, cb)));
        call(10102, cb -> RequestApi.sendSms(queue, "t", PHONE, cb));
        String code = server.lastSmsCode(PHONE);
        assertNotNull(code);
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("0", call(10103, cb -> RequestApi.verifyPhone(queue, "t", ctx, PHONE, wrong, "苏州市", cb)));
        assertEquals("2", call(10103, cb -> RequestApi.verifyPhone(queue, "t", ctx, PHONE, code, "苏州市", cb)));
        assertEquals("1", call(10101, cb -> RequestApi.oldUserInfo(queue, "t", ctx, PHONE, cb)));

        call(10102, cb -> RequestApi.sendSms(queue, "t", PHONE, cb));
        String late = server.lastSmsCode(PHONE);
        offset.set(121_000L);
        assertEquals("-1", call(10103, cb -> RequestApi.verifyPhone(queue, "t", ctx, PHONE, late, "苏州市", cb)));
    }

    @Test
    public void nearbyDriversComeNearestFirstWithTheirIdleFlag() throws Exception {
        JSONArray drivers = new JSONArray(call(10201, cb -> RequestApi.findDriver(queue, "t", 31.298886, 120.585316, cb)));
        assertTrue(drivers.length() > 1);
        double last = 0;
        String flags = "";
        for (int i = 0; i < drivers.length(); i++) {
            JSONObject d = drivers.getJSONObject(i);
            double km = Double.parseDouble(d.getString("distance"));
            assertTrue("sorted by distance", km >= last);
            last = km;
            String idle = d.getString("dstatus_one");
            assertTrue(idle.equals("1") || idle.equals("0"));
            if (d.getString("driverid").equals("1001") || d.getString("driverid").equals("1004")) {
                flags += d.getString("driverid") + "=" + idle + " ";
            }
        }
        assertEquals("1001=1 1004=0 ", flags);
    }

    @Test
    public void orderWaitsIsAcceptedIsCurrentAndCanBeCancelledOnlyBeforeDriving() throws Exception {
        String onum = insertOrder("1001");
        assertEquals("\"0\"", call(10401, cb -> RequestApi.getJdTime(queue, "t", onum, ctx, cb)));
        assertTrue(server.acceptOrder("1001"));
        JSONObject accepted = new JSONObject(call(10401, cb -> RequestApi.getJdTime(queue, "t", onum, ctx, cb)));
        assertEquals(onum, accepted.getString("order_num"));
        assertEquals("1001", accepted.getString("driverid"));
        JSONObject now = new JSONObject(call(10205, cb -> RequestApi.queryNowOrder(queue, "t", ctx, cb)));
        assertEquals(onum, now.getString("order_num"));

        assertTrue(server.startDriving("1001"));
        assertEquals("-2", call(10601, cb -> RequestApi.cancelOrderByConsumer(queue, "t", "1001", "不需要了", ctx, cb)));

        String other = insertOrder("1002");
        assertTrue(!other.equals(onum));
        assertTrue(server.acceptOrder("1002"));
        assertEquals("1", call(10601, cb -> RequestApi.cancelOrderByConsumer(queue, "t", "1002", "不需要了", ctx, cb)));
        assertEquals("\"1\"", call(10401, cb -> RequestApi.getJdTime(queue, "t", other, ctx, cb)));
    }

    @Test
    public void completedOrderIsInHistoryAndShowsRatedAfterAssess() throws Exception {
        String onum = insertOrder("1003");
        assertTrue(server.acceptOrder("1003"));
        double total = server.completeOrder("1003", 12, 0);
        assertTrue(total > 0);
        JSONObject done = ServerApi.getInstance().queryHistoryOrder(PHONE, 0).getJSONObject(0);
        assertEquals(onum, done.getString("order_num"));
        assertEquals(total, Double.parseDouble(done.getString("report_totalcost")), 0.001);
        assertTrue(!done.getString("order_status").equals("6"));

        assertEquals("1", ServerApi.getInstance().insertAssess("1003", "很好", "4.0", onum));
        assertEquals("6", ServerApi.getInstance().queryHistoryOrder(PHONE, 0).getJSONObject(0).getString("order_status"));
        assertEquals("0", ServerApi.getInstance().insertAssess("1003", "再评", "5.0", onum));
    }

    @Test
    public void feeTableOfOpenCityAndMinusOneForClosedCity() throws Exception {
        JSONArray rules = new JSONArray(call(10701, cb -> RequestApi.queryCityCharge(queue, "t", ctx, cb)));
        assertEquals(3, rules.length());
        JSONObject day = rules.getJSONObject(0);
        assertEquals("07:00:00|22:00:00|39|10|5|20|30|20", day.getString("start_time") + "|" + day.getString("end_time")
                + "|" + day.getString("start_fee") + "|" + day.getString("include_km") + "|" + day.getString("per_x_km")
                + "|" + day.getString("fee_unit") + "|" + day.getString("per_x_min") + "|" + day.getString("wait_fee_unit"));

        pref("info", "cityName", "无锡市");
        assertEquals("-1", call(10701, cb -> RequestApi.queryCityCharge(queue, "t", ctx, cb)));
        assertEquals(0, ServerApi.getInstance().queryCityCharge("无锡市").length());
        assertEquals(3, ServerApi.getInstance().queryCityCharge("苏州市").length());
    }
}
