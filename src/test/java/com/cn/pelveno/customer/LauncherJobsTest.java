/*
 * Drives the launcher through Robolectric. slideFromWelcome performs the swipe and returns the
 * Intent that Welcome_Activity starts; each test builds the next screen from it and checks the
 * fragment, toast or preference that results. Preferences set before the swipe choose the route,
 * and the test server supplies or withholds SMS codes and replies.
 */
package com.cn.pelveno.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.peldetix.app.util.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher's jobs: first run, SMS login, the network prompt and a later start to the map. */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest extends ScreenTestBase {

	/** A finger put down on the view, moved by (dx, dy) in two steps, then lifted. */
	private static void drag(View view, int dx, int dy) {
		long t = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < actions.length; i++) {
			// Step runs 0, 1, 2, 2. For dy -1000 the pointer goes 2000, 1500, 1000 and is lifted
			// at 1000, so the UP lands where the last MOVE ended.
			int step = Math.min(i, 2);
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 2000 + dx * step / 2, 2000 + dy * step / 2, 0));
		}
	}

	/** Starts the launcher, slides its button up and returns the screen it opens after the JumpTask. */
	private Intent slideFromWelcome() {
		Welcome_Activity welcome = Robolectric.buildActivity(Welcome_Activity.class).setup().get();
		drag(welcome.findViewById(R.id.slide_button), 0, -1000);
		// Waiting for finish rather than reading at once gives the delayed launch time to happen.
		waitUntil(welcome::isFinishing);
		return shadowOf(welcome).getNextStartedActivity();
	}

	private Client_FragmentActivity host(Intent intent) {
		return Robolectric.buildActivity(Client_FragmentActivity.class, intent).setup().get();
	}

	@Test
	public void firstRunGoesThroughAgreementAndGuideToLogin() {
		User_activity user = Robolectric.buildActivity(User_activity.class, slideFromWelcome()).setup().get();
		assertTrue(((TextView) user.findViewById(R.id.textview)).getText().toString().startsWith("示例出行代驾服务协议"));
		user.findViewById(R.id.guide_btn).performClick();
		Guide_activity guide = Robolectric.buildActivity(Guide_activity.class, shadowOf(user).getNextStartedActivity()).setup().get();
		drag(guide.findViewById(R.id.guide_view), -1000, 0);
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals("unLogin", next.getAction());
		// Passing the guide clears the first-run flag, the same flag the other tests set to false
		// beforehand.
		assertFalse(PreferencesHelper.getInstance().getBoolean(app, "login", "isfrist", true));
		assertTrue(shownFragment(host(next)) instanceof Client_Login);
	}

	@Test
	public void newPhoneLogsInWithTheSmsCode() {
		String phone = "13900000002";
		// Marking the first run done sends the swipe straight to the login host.
		PreferencesHelper.getInstance().putBoolean(app, "login", "isfrist", false);
		Client_FragmentActivity host = host(slideFromWelcome());
		View login = shownFragment(host).getView();
		((TextView) login.findViewById(R.id.activity_client_login_phone)).setText(phone);
		login.findViewById(R.id.activity_client_login_code).performClick();
		// The code is produced by the test server, so its arrival there shows the SMS request was
		// sent.
		waitUntil(() -> server.lastSmsCode(phone) != null);
		TextView code = login.findViewById(R.id.activity_client_login_code_input);
		// Adding one always gives a code that differs from the real one while staying numeric; for
		// example, 4821 becomes 4822.
		code.setText(Integer.toString(Integer.parseInt(server.lastSmsCode(phone)) + 1));
		login.findViewById(R.id.activity_client_login_login).performClick();
		waitUntil(() -> "请检查您的验证码是否正确".equals(ShadowToast.getTextOfLatestToast()));
		// A refused code leaves the user on the login page.
		assertTrue(shownFragment(host) instanceof Client_Login);
		code.setText(server.lastSmsCode(phone));
		login.findViewById(R.id.activity_client_login_login).performClick();
		waitUntil(() -> shownFragment(host) instanceof Client_Map);
		// Only the correct code, sent again from the same page, reaches the map and records the
		// login.
		assertTrue(PreferencesHelper.getInstance().getBoolean(app, "info", "isLogin", false));
	}

	@Test
	public void loginWithNoNetworkClosesTheWaitDialog() {
		String phone = "13900000003";
		PreferencesHelper.getInstance().putBoolean(app, "login", "isfrist", false);
		View login = shownFragment(host(slideFromWelcome())).getView();
		((TextView) login.findViewById(R.id.activity_client_login_phone)).setText(phone);
		login.findViewById(R.id.activity_client_login_code).performClick();
		waitUntil(() -> server.lastSmsCode(phone) != null);
		((TextView) login.findViewById(R.id.activity_client_login_code_input)).setText(server.lastSmsCode(phone));
		// The server is stopped after the code is known, so only the verification request fails.
		server.stop();
		login.findViewById(R.id.activity_client_login_login).performClick();
		waitUntil(() -> "网络异常，验证失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		// The wait dialog shown for the request must be closed again by the failure path.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void noNetworkPromptOpensWirelessSettings() {
		// With no active network, Welcome_Activity shows its prompt dialog during setup.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Welcome_Activity welcome = Robolectric.buildActivity(Welcome_Activity.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.publicdialog_confirm).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(welcome).getNextStartedActivity().getAction());
	}

	@Test
	public void laterStartOfALoggedInCustomerGoesToTheMap() {
		String phone = "13900000004";
		// The server must know the phone for the later start to be accepted.
		registerCustomer(phone);
		PreferencesHelper.getInstance().putBoolean(app, "login", "isfrist", false);
		PreferencesHelper.getInstance().putBoolean(app, "info", "isLogin", true);
		PreferencesHelper.getInstance().putString(app, "info", "phone", phone);
		Intent next = slideFromWelcome();
		// With isLogin true, the swipe leads to the host with action login instead of unLogin.
		assertEquals("login", next.getAction());
		Client_FragmentActivity host = host(next);
		// Client_Map marks the start done once the backend knows the customer (10101 "1").
		waitUntil(() -> "alreadyLoggedin".equals(host.getIntent().getAction()));
		assertTrue(shownFragment(host) instanceof Client_Map);
	}
}
