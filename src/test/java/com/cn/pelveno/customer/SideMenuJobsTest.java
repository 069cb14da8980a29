/*
 * Robolectric tests that drive the side menu of the map screen as the customer PHONE and check
 * each screen it opens against the backend behind `server`. Each test seeds backend state first,
 * through `server` helpers or through `backend()`, which hands name/value pairs to
 * `server.store().handle`. It then opens the map, waits for its refresh, toggles the menu, taps
 * one item and waits until `Client_Map` is no longer the shown fragment. From there it clicks
 * views by id and polls texts, toasts, dialogs or list counts with `waitUntil`. The field `host`
 * is shared by every helper, so `openFromMenu` or `openMapAs` must run before `click`, `text` or
 * `type`.
 */
package com.cn.pelveno.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alipay.sdk.pay.PayfoActivity;
import com.cn.pelveno.view.CustomDialog;
import com.peldetix.app.util.PreferencesHelper;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.LocalWXAPI;
import com.tencent.tauth.Tencent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs of the map's side menu (J16-J29), each started from its item in Client_Map's menu. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuJobsTest extends ScreenTestBase {
	/**
	 * The customer's number, used for login, orders, coupons, profile and feedback in every test.
	 */
	private static final String PHONE = "13800138000";
	/**
	 * Set by `openFromMenu` or `openMapAs`. The view helpers read from it, so they throw
	 * `NullPointerException` if they are called before it is set.
	 */
	private Client_FragmentActivity host;

	/** Waits until the shown map has finished its refresh, opens the side menu and taps the item. */
	private void menu(int item) {
		// The null check comes first so that `getAnimation` is only read once the refresh button
		// exists in the layout.
		waitUntil(() -> host.findViewById(R.id.ib_refresh_map) != null
				&& host.findViewById(R.id.ib_refresh_map).getAnimation() == null);
		click(R.id.tb_menu_toggle);
		click(item);
		// Only after this wait do callers find the new screen's views through `host`.
		waitUntil(() -> !(shownFragment(host) instanceof Client_Map));
	}

	/**
	 * Always opens a fresh map and replaces `host`. Tests that must stay on a map they already
	 * opened call `menu` directly, as the rating and price-table tests do.
	 */
	private void openFromMenu(int item) {
		host = openMapAs(PHONE);
		menu(item);
	}

	private void click(int id) {
		// Throws `NullPointerException` when the id is not in the current view tree, which
		// happens, for example, while a screen has not yet been replaced.
		host.findViewById(id).performClick();
	}

	/**
	 * Any `TextView` subclass works here, so `EditText` inputs such as the rating comment can be
	 * read with this helper too.
	 */
	private String text(int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}

	private void type(int id, String value) {
		((EditText) host.findViewById(id)).setText(value);
	}

	private void waitText(int id, String value) {
		waitUntil(() -> value.equals(text(id)));
	}

	/**
	 * Only the newest toast is compared, so a toast with the same text left over from an earlier
	 * step satisfies the wait at once.
	 */
	private static void waitToast(String value) {
		waitUntil(() -> value.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Calls a backend route as the app would, with name/value pairs. */
	private String backend(String route, String... pairs) {
		Map<String, String> params = new HashMap<String, String>();
		// Pairs are read two at a time: ("a","1","b","2") gives {a=1, b=2}. A repeated name keeps
		// its later value, and an odd count throws `ArrayIndexOutOfBoundsException` on the last
		// name.
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		// Returns the route's answer as text, which tests compare whole or search for JSON
		// fragments.
		return server.store().handle(route, params, server.getBaseUrl());
	}

	/** An order of PHONE that driver 1001 accepts, drives 12 km and completes; returns its cost. */
	private double finishedOrder(String orderNum) {
		// The order is tied to driver 1001 and PHONE in 苏州市, then moved through accept, start and
		// completion; the cost `completeOrder` returns is passed back.
		backend("Phone/InsertOrder/insertOrder", "driverid", "1001", "ctel", PHONE, "onum", orderNum, "city", "苏州市");
		server.acceptOrder("1001");
		server.startDriving("1001");
		return server.completeOrder("1001", 12, 0);
	}

	@Test
	public void j16HistoryEmptyState() {
		openFromMenu(R.id.ll_hos);
		// With no orders seeded, the title view turns visible and carries the empty-history
		// message, while the list container stays hidden.
		waitUntil(() -> host.findViewById(R.id.tv_top_title).getVisibility() == View.VISIBLE);
		assertEquals("暂无历史订单", text(R.id.tv_top_title));
		assertEquals(View.GONE, host.findViewById(R.id.frame_view_container).getVisibility());
	}

	@Test
	public void j16HistoryPaging() {
		// The order numbers run "700000" to "7000010"; for i = 10 the concatenation gives seven
		// digits, but all eleven numbers remain distinct.
		for (int i = 0; i < 11; i++) {
			finishedOrder("70000" + i);
		}
		openFromMenu(R.id.ll_hos);
		ListView list = (ListView) host.findViewById(R.id.listview_history);
		waitUntil(() -> list.getCount() == 11); // the first page of 10 and the footer
		assertEquals("加载更多", text(R.id.text_more));
		click(R.id.layout_more);
		// The second page adds the eleventh order, so there are 11 rows plus the footer.
		waitUntil(() -> list.getCount() == 12);
		click(R.id.layout_more);
		// A further load finds nothing: the footer text changes and the count stays at 12.
		waitText(R.id.text_more, "没有更多数据了");
		assertEquals(12, list.getCount());
	}

	@Test
	public void j16HistoryOfADriverWithoutName() {
		// a trip with 1011 (in 上海, off the map), whose name the backend holds empty
		backend("Phone/InsertOrder/insertOrder", "driverid", "1011", "ctel", PHONE, "onum", "700001", "city", "苏州市");
		server.acceptOrder("1011");
		server.completeOrder("1011", 12, 0);
		// Reaches through reflection into the store's `drivers` map and blanks driver 1011's name
		// after completion. The history row must then show the fallback text asserted below.
		ReflectionHelpers.setField(((Map<?, ?>) ReflectionHelpers.getField(server.store(), "drivers")).get("1011"), "name", "");
		openFromMenu(R.id.ll_hos);
		ListView list = (ListView) host.findViewById(R.id.listview_history);
		// One row plus the footer. Requiring two laid-out children as well makes sure
		// `getChildAt(0)` exists before it is read.
		waitUntil(() -> list.getCount() == 2 && list.getChildCount() == 2);
		assertEquals("师傅  SH1011", ((TextView) list.getChildAt(0).findViewById(R.id.driver_name)).getText().toString());
	}

	/** A finished order of driver 1001, its rating view opened from the history list; returns the list. */
	private ListView ratingView(String orderNum) {
		finishedOrder(orderNum);
		openFromMenu(R.id.ll_hos);
		ListView list = (ListView) host.findViewById(R.id.listview_history);
		// One order plus the footer; the click on position 0 opens that order's rating view.
		waitUntil(() -> list.getCount() == 2);
		list.performItemClick(null, 0, 0);
		return list;
	}

	@Test
	public void j17RateDriverThenReadOnly() {
		ListView list = ratingView("700001");
		assertEquals("王师傅", text(R.id.text_driver_name));
		click(R.id.sbtn_e_1_click); // a tag of the five-star panel writes the comment
		assertEquals("司机到场速度快,服务态度好.", text(R.id.et_sc_input));
		// Leaving without sending must discard the tag's text, which the empty comment checked
		// next proves.
		click(R.id.btn_map); // back to the list unsent: the rating opened next starts empty
		list.performItemClick(null, 0, 0);
		assertEquals("", text(R.id.et_sc_input));
		click(R.id.sbtn_e_1_click);
		click(R.id.btn_commit);
		waitToast("评价成功");
		assertEquals("6", server.orderStatus("700001"));
		click(R.id.btn_map); // rating view -> list
		click(R.id.btn_map); // list -> map
		// Reuses the same `host` and map through `menu` instead of opening a new one, so the
		// history is reloaded after the rating.
		menu(R.id.ll_hos);
		ListView again = (ListView) host.findViewById(R.id.listview_history);
		waitUntil(() -> again.getCount() == 2);
		again.performItemClick(null, 0, 0);
		// For a rated order the rating bar and the commit button are both hidden.
		assertEquals(View.GONE, host.findViewById(R.id.spbar_sc_rating).getVisibility());
		assertEquals(View.GONE, host.findViewById(R.id.btn_commit).getVisibility());
	}

	@Test
	public void j17RefusedRatingClosesTheWaitDialog() {
		ratingView("700001");
		// rated meanwhile, so the backend refuses this rating
		backend("Phone/Opinion/insertAssess", "driver_fk", "1001", "order_num", "700001", "assess_text", "", "assess_vitas", "5.0");
		click(R.id.sbtn_e_1_click);
		click(R.id.btn_commit);
		waitToast("抱歉,评价失败");
		// The wait dialog must also be closed on the failure path.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void j18CouponsRecordsInviteAndCode() {
		registerCustomer("13900000000"); // a friend, whose invite code is 800001
		server.addCoupon(PHONE, 15, "2099-12-31");
		server.addGoodsVoucher(PHONE, "洗车", "车行", "苏州", "2024-01-01", "2099-12-31");
		openFromMenu(R.id.ll_djq);
		click(R.id.djq_menu_sharevoucher);
		// Waiting for the member count of "0" makes sure the invite screen has loaded before its
		// code is read.
		waitText(R.id.djq_invite_membercount, "0");
		// The code shown on screen is PHONE's own code; it is used below both in the shared link
		// and as a code that must be refused.
		String myCode = text(R.id.djq_invite_number);
		click(R.id.djq_invite_sharebutton);
		ShadowDialog.getLatestDialog().findViewById(R.id.share_sms).performClick();
		// The SMS target starts an activity whose body must end with the download link carrying
		// the own code.
		assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra("sms_body")
				.endsWith("Wap/App/download?invite=" + myCode));
		ShadowDialog.getLatestDialog().dismiss();
		click(R.id.djq_invite_backicon);
		click(R.id.djq_menu_recharge);
		// The own code goes first, then the friend's code. Each round waits for a new dialog so
		// that the second code is not entered while the first is still pending.
		for (String code : new String[] { myCode, "800001" }) {
			Dialog before = ShadowDialog.getLatestDialog();
			type(R.id.djq_voucher_code, code);
			click(R.id.djq_voucher_confirmbtn);
			waitUntil(() -> ShadowDialog.getLatestDialog() != before);
		}
		// All shown dialogs are searched, because after the second code the refusal of the own
		// code is no longer the latest dialog.
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustomDialog
				&& "不能使用自己的邀请码".equals(((TextView) d.findViewById(R.id.allert_message)).getText().toString())));
		ShadowDialog.getLatestDialog().findViewById(R.id.allert_left).performClick();
		click(R.id.djq_voucher_backicon);
		click(R.id.djq_menu_coupon);
		ListView coupons = (ListView) host.findViewById(R.id.djq_coupon_ourcoupon);
		waitUntil(() -> coupons.getCount() == 2); // the 15 yuan coupon and the invite reward
		click(R.id.djq_coupon_backicon);
		click(R.id.djq_menu_costtimes);
		ListView records = (ListView) host.findViewById(R.id.djq_record_list);
		// The record list must hold exactly one entry.
		waitUntil(() -> records.getCount() == 1);
	}

	@Test
	public void j19RechargeByCardStaysUnpaid() {
		registerCustomer(PHONE);
		server.recharge(PHONE, 88);
		openFromMenu(R.id.ll_cw);
		// The balance must show the 88 recharged on the backend before any option is chosen.
		waitText(R.id.chong_balance_value, "88");
		click(R.id.chong_option_300);
		click(R.id.chong_card_layout);
		click(R.id.chong_pay_button);
		Intent payIntent = shadowOf(host).getNextStartedActivity();
		assertEquals(PayfoActivity.class.getName(), payIntent.getComponent().getClassName());
		// Robolectric only records started activities, so the payment screen is built here from
		// the captured intent.
		PayfoActivity pay = Robolectric.buildActivity(PayfoActivity.class, payIntent).setup().get();
		// The stub reads the amount from `SessionState`, so this checks that the recharge screen
		// stored the chosen 300 there before starting it.
		assertEquals("充值金额：¥300.00", ((TextView) pay.findViewById(PayfoActivity.ID_AMOUNT)).getText().toString());
		pay.findViewById(PayfoActivity.ID_PAY).performClick();
		assertEquals("未支付：支付未完成", ((TextView) pay.findViewById(PayfoActivity.ID_STATUS)).getText().toString());
		pay.findViewById(PayfoActivity.ID_BACK).performClick();
		// A pause and resume of `host` stand for the return from payment. The balance must stay at
		// 88, because the payment stub never credits.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(host);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(host);
		waitUntil(() -> true);
		assertEquals("88", text(R.id.chong_balance_value));
	}

	@Test
	public void j21InvoiceForm() {
		// Truncated to int to match the hint's format; a cost of 59.0, for example, gives the hint
		// "可开发票金额59元".
		int cost = (int) finishedOrder("700001");
		openFromMenu(R.id.ll_fp);
		EditText money = (EditText) host.findViewById(R.id.fpmoneyEdittext);
		waitUntil(() -> ("可开发票金额" + cost + "元").equals(String.valueOf(money.getHint())));
		// An empty form is checked for the amount before any other field.
		click(R.id.conmmintButton);
		assertEquals("请输入发票金额", ShadowToast.getTextOfLatestToast());
		((Spinner) host.findViewById(R.id.fp_province)).setSelection(9);
		// Choosing the province refills the city spinner, and this waits for its 13 entries before
		// a city is picked. The district spinner then settles on 虎丘区.
		waitUntil(() -> ((Spinner) host.findViewById(R.id.fp_city)).getCount() == 13);
		((Spinner) host.findViewById(R.id.fp_city)).setSelection(4);
		waitUntil(() -> "虎丘区".equals(String.valueOf(((Spinner) host.findViewById(R.id.fp_district)).getSelectedItem())));
		assertEquals("江苏省苏州市", ((Spinner) host.findViewById(R.id.fp_province)).getSelectedItem() + ""
				+ ((Spinner) host.findViewById(R.id.fp_city)).getSelectedItem());
		// One more than the open invoicing amount, so that once every field is filled the backend
		// refuses it.
		type(R.id.fpmoneyEdittext, String.valueOf(cost + 1));
		type(R.id.fptdEdittext, "示例公司");
		type(R.id.fpnrEdittext, "代驾服务费");
		type(R.id.sjrEdittext, "张三");
		type(R.id.phoneEdittext, PHONE);
		type(R.id.getAddressEdittext, "三香路998号");
		click(R.id.conmmintButton);
		// The postcode is checked only after all the other fields are filled.
		assertEquals("请输入邮编", ShadowToast.getTextOfLatestToast());
		type(R.id.ybEdittext, "215000");
		click(R.id.conmmintButton);
		waitToast("抱歉,发票申请失败,请检查发票金额"); // more than is open for invoicing
		type(R.id.fpmoneyEdittext, String.valueOf(cost));
		click(R.id.conmmintButton);
		waitToast("发票申请已提交");
		waitUntil(() -> shownFragment(host) instanceof Client_Map);
		// A successful application of the whole cost leaves nothing open for invoicing on the
		// backend.
		assertEquals("0", backend("AdminAdd/ConsumerInterface/allmoney", "consumerPhone", PHONE));
	}

	@Test
	public void j22PriceTableOfCity() {
		openFromMenu(R.id.ll_pricetable);
		waitText(R.id.section_first, "1.起步价包含10公里");
		assertEquals("2.代驾距离超过10公里后，每5公里加收20元，不足5公里按5公里计算", text(R.id.section_second));
		assertEquals("3.等候时间每满30分钟加收20元，不满30分钟不收费", text(R.id.section_third));
		assertTrue(Arrays.asList("39", "59", "79").contains(text(R.id.header_text))); // 苏州市's fee of the hour
	}

	@Test
	public void j22PriceTableOfACityWithoutRates() {
		host = openMapAs(PHONE);
		// Waits for the app's own write of the city name, so that it cannot later overwrite the
		// 无锡市 set next.
		waitUntil(() -> !PreferencesHelper.getInstance().getString(app, "info", "cityName", "").isEmpty());
		PreferencesHelper.getInstance().putString(app, "info", "cityName", "无锡市"); // not open: no rates
		menu(R.id.ll_pricetable);
		waitText(R.id.section_first, "获取失败");
		// The wait dialog must be closed when the rates fail to load.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void j23j24PersonalInfoAndLogout() {
		registerCustomer(PHONE);
		// The profile is seeded on the backend, so the screen must load these values rather than
		// empty fields.
		backend("AdminAdd/ConsumerInterface/consumerInfo", "consumerPhone", PHONE, "name", "李四", "job", "教师");
		openFromMenu(R.id.ll_profile);
		waitText(R.id.ind_name, "李四");
		assertEquals("教师", text(R.id.ind_job));
		assertEquals(PHONE, text(R.id.indphoneText));
		type(R.id.ind_name, "王五");
		click(R.id.imWoManButton);
		click(R.id.commnitText);
		waitToast("个人信息保存成功");
		String saved = backend("AdminAdd/ConsumerInterface/getConsumerInfo", "consumerPhone", PHONE);
		// The checks are plain substring matches on the raw JSON, so they rely on no space
		// following the colons. The message shows the whole answer when a check fails.
		assertTrue(saved, saved.contains("\"name\":\"王五\"") && saved.contains("\"consumerSex\":\"女士\""));
		click(R.id.ind_logout);
		waitUntil(() -> shownFragment(host) instanceof Client_Login);
		// Logging out must return to `Client_Login` and clear the stored phone.
		assertEquals("", PreferencesHelper.getInstance().getString(app, "info", "phone", ""));
	}

	@Test
	public void j25ShareApp() {
		String text = "示例出行,全国最专业代驾服务,安全有保障", link = "http://www.appsite.example/";
		// Both recorders are static, so their entries from earlier tests are cleared before this
		// one records.
		LocalWXAPI.clearSentRequests();
		Tencent.clearShared();
		openFromMenu(R.id.ll_setting);
		click(R.id.menu_intro_button);
		// The sheet is held before the clicks, because later targets may show other dialogs; the
		// QR code's dialog is checked last.
		Dialog sheet = ShadowDialog.getLatestDialog();
		for (int id : new int[] { R.id.share_sms, R.id.share_wechat, R.id.share_moments, R.id.share_qq, R.id.share_qzone,
				R.id.share_weibo, R.id.share_qrcode }) {
			sheet.findViewById(id).performClick();
		}
		Intent sms = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(text, sms.getStringExtra("sms_body"));
		List<?> wx = LocalWXAPI.getSentRequests();
		// Two WeChat requests, one each for chat and moments, both linking to `link`. Only the
		// first request's description is checked.
		assertEquals(2, wx.size());
		for (Object req : wx) {
			assertEquals(link, ((WXWebpageObject) ((SendMessageToWX.Req) req).message.mediaObject).webpageUrl);
		}
		assertEquals(text, ((SendMessageToWX.Req) wx.get(0)).message.description);
		// Two Tencent shares, one each for QQ and Qzone, each carrying both the link and the text.
		assertEquals(2, Tencent.getShared().size());
		for (Tencent.Share share : Tencent.getShared()) {
			assertEquals(link, share.params.getString("targetUrl"));
			assertEquals(text, share.params.getString("summary"));
		}
		// Weibo goes through the one-key share, whose text must be `text` and `link` joined with
		// no separator.
		assertEquals(text + link, OnekeyShare.getLastShown().getText());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.imagehand_image).getBackground() != null);
	}

	@Test
	public void j26to29FeedbackCallUpdateAgreement() {
		openFromMenu(R.id.ll_setting);
		click(R.id.menu_feedback_button);
		type(R.id.feedback_opinion_input, "司机很准时");
		click(R.id.feedback_commit_button);
		waitToast("意见添加成功，感谢您对我们的支持");
		assertEquals(Arrays.asList("司机很准时"), server.store().opinions(PHONE));
		// A null lookup means the feedback screen has closed.
		assertNull(host.findViewById(R.id.feedback_opinion_input)); // back on the menu
		click(R.id.menu_call_service_button);
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("是否拨打客服电话？", ((TextView) call.findViewById(R.id.publicdialog_message)).getText().toString());
		call.findViewById(R.id.publicdialog_confirm).performClick();
		Intent dial = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		// The confirm button must dial directly with `ACTION_CALL`, not merely open the dialer.
		assertEquals("tel:4000123456", dial.getData().toString());
		click(R.id.menu_update_button);
		waitToast("您已经是最新版本");
		click(R.id.menu_share_button);
		// This button opens the dialog that carries the service agreement.
		TextView agreement = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.userdialog_text);
		assertTrue(agreement.getText().toString().startsWith("示例出行代驾服务协议"));
	}
}
