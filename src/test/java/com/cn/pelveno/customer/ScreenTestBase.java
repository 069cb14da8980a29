/*
 * Each test gets its own backend server, started before it and stopped after it, and subclasses
 * reach that server and the Robolectric application through the protected fields. waitUntil is how
 * tests let asynchronous work finish: it idles the main looper, then sleeps briefly so other
 * threads can progress. registerCustomer and openMapAs build on each other to put a logged-in
 * customer on the map screen.
 */
package com.cn.pelveno.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;

import com.cn.pelveno.backend.BackendServer;
import com.peldetix.app.util.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shared set-up of the screen tests: the backend replacement on a free port of this machine with
 * the base-URL setting pointed at it, a device id for the requests that send one, and waiting
 * helpers for Volley replies and Timer threads (the main looper is paused under Robolectric).
 */
public abstract class ScreenTestBase {
	protected static final String DEVICE_ID = "860000000000001";
	protected BackendServer server;
	protected Application app;

	@Before
	public void startBackend() throws Exception {
		server = new BackendServer(0).start();
		// Set before any screen is built in the test, and cleared in stopBackend so no later code
		// reaches a stopped server through it.
		System.setProperty("pelveno.base.url", server.getBaseUrl());
		app = RuntimeEnvironment.getApplication();
		// Robolectric's telephony shadow returns this id, matching the one registerCustomer sends
		// as ieminum.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		// the double-back exit is armed process-wide for 2 s by a screen of an earlier test
		ReflectionHelpers.setStaticField(com.alvilix.api.AppUtils.class, "exitArmed", false);
	}

	@After
	public void stopBackend() {
		server.stop();
		System.clearProperty("pelveno.base.url");
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs posted work, including replies delivered to the main thread,
			// before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Checked after the condition, so a condition that holds at the deadline still passes;
			// a timeout fails the test as an assertion.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// The short sleep lets background threads post their results before the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Registers the phone with the backend as this device's customer, as a finished SMS login does. */
	protected void registerCustomer(String phone) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		// The SMS request comes first so the server has a code for the phone; the same map is then
		// extended, so it keeps the phone parameter.
		server.store().handle("SMS/SMS/sendSMS", params, server.getBaseUrl());
		params.put("ieminum", DEVICE_ID);
		params.put("verify_code", server.lastSmsCode(phone));
		params.put("city", "苏州市");
		server.store().handle("Phone/Curstom/verifyPhone", params, server.getBaseUrl());
	}

	/** A registered, logged-in customer opening the app: Client_FragmentActivity with action "login". */
	protected Client_FragmentActivity openMapAs(String phone) {
		registerCustomer(phone);
		// Login state is stored before the activity is built, so it starts as the logged-in
		// customer.
		PreferencesHelper.getInstance().putBoolean(app, "info", "isLogin", true);
		PreferencesHelper.getInstance().putString(app, "info", "phone", phone);
		Client_FragmentActivity host = Robolectric.buildActivity(Client_FragmentActivity.class,
				new Intent(app, Client_FragmentActivity.class).setAction("login")).setup().get();
		// Returns only once the map fragment is shown, so callers can use the map right away.
		waitUntil(() -> shownFragment(host) instanceof Client_Map);
		return host;
	}

	/** The fragment in the launcher flow's one container. */
	protected static Fragment shownFragment(Client_FragmentActivity host) {
		return host.getSupportFragmentManager().findFragmentById(R.id.fl_client_container);
	}
}
