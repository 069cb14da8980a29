/*
 * Drives the plain-Activity screens end to end against the backend replacement that ScreenTestBase
 * starts. Each test seeds the server and the customer's stored phone, builds the screen, and then
 * checks its views, the intents it started and its toasts. The driver-coming screen is kept in a
 * field so the @After method can close it before the shared driver fields are cleared, so one
 * test's driver does not carry over into the next.
 */
package com.cn.pelveno.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.pelveno.until.InfoSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The jobs on the older plain-Activity screens (J10, J14, J20, J24, J33). */
@RunWith(RobolectricTestRunner.class)
public class OlderActivityJobsTest extends ScreenTestBase {
	private static final String PHONE = "13800000091";
	/**
	 * Only the driver-coming test sets this; it stays null otherwise, which the cleanup checks
	 * before closing anything.
	 */
	private ActivityController<WaitDriverComing_activity> coming;

	/** Stops the driver-coming screen's refresh timer and forgets the driver it kept process-wide. */
	@After
	public void forgetDriver() {
		if (coming != null) {
			// The screen's lifecycle is ended first, before the shared driver fields are reset
			// below.
			coming.pause().stop().destroy();
		}
		InfoSingleton.getInfoData().setDriverId(null);
		InfoSingleton.getInfoData().setDriverName(null);
		InfoSingleton.getInfoData().setDriverAccount(null);
		InfoSingleton.getInfoData().setDriverPhone(null);
	}

	@Test
	public void j14CallDriverOfCurrentOrder() {
		registerCustomer(PHONE);
		Map<String, String> order = new HashMap<String, String>();
		order.put("ctel", PHONE);
		order.put("onum", "91000001");
		order.put("driverid", "1003");
		order.put("city", "苏州市");
		order.put("startwhere", "苏州火车站");
		// The order is inserted straight through the server's store, and the reply "1" is asserted
		// so a rejected insert fails here instead of as a timeout later.
		assertEquals("1", server.store().handle("Phone/InsertOrder/insertOrder", order, server.getBaseUrl()));
		assertTrue(server.acceptOrder("1003"));
		app.getSharedPreferences("custinfo", 0).edit().putString("phone", PHONE).commit();
		// Clears any driver a previous screen kept, so the first opening starts with no driver in
		// the process-wide data.
		InfoSingleton.getInfoData().setDriverId(null);
		coming = Robolectric.buildActivity(WaitDriverComing_activity.class).setup();
		WaitDriverComing_activity screen = coming.get();
		// The name label is filled asynchronously, so the test idles the main looper until it
		// appears before reading the job number.
		waitUntil(() -> "张师傅".equals(((TextView) screen.findViewById(R.id.drivername)).getText().toString()));
		assertEquals("工号:SZ1003", ((TextView) screen.findViewById(R.id.driverjob)).getText().toString());
		screen.findViewById(R.id.calldriverButton).performClick();
		// Robolectric records the call intent instead of dialing; its action and tel: URI show
		// which number the button used.
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900001003", call.getDataString());
		coming.pause().stop().destroy(); // opened again, the screen takes the driver it kept
		coming = Robolectric.buildActivity(WaitDriverComing_activity.class).setup();
		coming.get().findViewById(R.id.calldriverButton).performClick();
		assertEquals("tel:13900001003", shadowOf(coming.get()).getNextStartedActivity().getDataString());
	}

	@Test
	public void j20SideMenuOfTheMainScreenShowsTheFetchedBalance() {
		registerCustomer(PHONE);
		server.recharge(PHONE, 88);
		// The login flag and phone are committed to the "custinfo" preferences before the screen
		// is built, so it starts as this customer.
		app.getSharedPreferences("custinfo", 0).edit().putBoolean("islogin", true).putString("phone", PHONE).commit();
		TheMain_Activity screen = Robolectric.setupActivity(TheMain_Activity.class);
		// The balance arrives from the server after start-up; waitUntil fails after ten seconds if
		// the label never shows the recharged amount.
		waitUntil(() -> "余额:88元".equals(((TextView) screen.findViewById(R.id.moneyText)).getText().toString()));
	}

	@Test
	public void j24AfterLogoutTheMainScreenAsksForLogin() {
		registerCustomer(PHONE);
		app.getSharedPreferences("custinfo", 0).edit().putBoolean("islogin", true).putString("phone", PHONE).commit();
		TheMain_Activity screen = Robolectric.setupActivity(TheMain_Activity.class);
		// Logging out first means the individual-centre click has to lead to Login_activity, which
		// the next started intent confirms.
		screen.findViewById(R.id.outloginImage).performClick();
		screen.findViewById(R.id.individualCenterLayout).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Login_activity.class.getName(), next.getComponent().getClassName());
		// The login screen is built from the recorded intent, so it receives whatever extras the
		// main screen put in.
		Login_activity login = Robolectric.buildActivity(Login_activity.class, next).setup().get();
		((EditText) login.findViewById(R.id.loginphoneEdittext)).setText("1380000009"); // a digit short
		login.findViewById(R.id.getmessageButton).performClick();
		assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
		assertTrue(login.findViewById(R.id.getmessageButton).isClickable());
	}

	@Test
	public void j10ShakeOrdersTheNearestIdleDriver() {
		registerCustomer(PHONE);
		// With the nearest driver marked busy, the order is expected to land on the next driver,
		// 1002.
		server.setDriverBusy("1001", true); // the nearest driver is on a job
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is registered before the screen is created, so the screen can find it
		// when it registers its listener.
		shadowOf(sensors).addSensor(accelerometer);
		Yiy_activity screen = Robolectric.setupActivity(Yiy_activity.class);
		// A single accelerometer reading is delivered to every registered listener, standing in
		// for one shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {3, 18, 9}).build());
		waitUntil(() -> screen.isFinishing() || screen.shakeEnabled); // ordered, or shake again
		assertNotNull(server.currentOrderNum("1002"));
	}

	@Test
	public void j33CityNotOpenNotice() {
		CityNoOpen_activity screen = Robolectric.setupActivity(CityNoOpen_activity.class);
		ArrayList<View> notice = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(notice, "抱歉，您所在的城市暂未开通代驾服务",
				View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, notice.size());
		assertTrue(notice.get(0).isShown());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		screen.dispatchKeyEvent(back);
		// The first back press only arms the exit and shows the hint; ScreenTestBase resets the
		// process-wide flag, so it always starts unarmed here.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		screen.dispatchKeyEvent(back);
		// The second press within the armed window finishes the screen.
		assertTrue(screen.isFinishing());
	}
}
