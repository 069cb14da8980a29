/*
 * Shows a voucher section as one screen whose FrameLayout holds one of five panels at a time: a
 * menu, a coupon list, a usage-record list, an invite/share panel and a code-entry panel. Each
 * show method inflates its panel on first use, keeps it in a field, then swaps it into the
 * container. Several of them show a loading dialog and send a RequestApi call with this fragment
 * as callback. The replies come back through onSuccess, keyed by a numeric request id, and fill
 * the cached views and lists. onCreateView must run before any panel is shown, because it creates
 * the request queue and finds the container; onDestroy cancels and stops that queue.
 */
package com.cn.pelveno.customer;

import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cn.pelveno.adapter.JsonCouponAdapter;
import com.cn.pelveno.adapter.VoucherAdapter;
import com.cn.pelveno.view.CustomDialog;
import com.cn.pelveno.view.LoadingDialog;
import com.cn.pelveno.request.RequestApi;
import com.peldetix.android.client.base.BaseFragment;
import com.peldetix.android.client.dialog.DialogManager;
import com.peldetix.android.client.dialog.ShareDialog;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.PreferencesHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标题：代金券 <br>
 * 说明:抵金券主页面 <br>
 */
public class DjqActivity extends BaseFragment {

    /**
     * Cached panels. Each stays null until its show method first runs and is reused after that, so
     * the lookups and listener wiring happen once per fragment view.
     */
    private View menuView, couponView, recordView, inviteView, codeView;
    private FrameLayout contentContainer;
    private ImageButton couponBackButton, recordBackButton, inviteBackButton, codeBackButton;

    private ListView couponList, recordList;
    /**
     * Holds the JSONObject items appended by reply 10203 and is shared with couponAdapter. Nothing
     * here clears it, so once filled, later visits to the coupon panel send no new request.
     */
    private ArrayList coupons = new ArrayList();
    private JsonCouponAdapter couponAdapter;
    /**
     * Holds the JSONObject items from reply 10107 and is shared with recordAdapter. showRecords
     * empties it on every visit before asking again.
     */
    private ArrayList records = new ArrayList();
    private VoucherAdapter recordAdapter;

    private Button shareButton;
    /**
     * Filled together by reply 10106. The share button acts only when all three are non-empty.
     */
    private String shareUrl, inviteNumber, money;
    private TextView invitedCountText, useTimesText, inviteHint, inviteNumberText;
    private ShareDialog shareDialog;

    private Button submitCodeButton;
    private EditText codeInput;

    private LoadingDialog loadingDialog;
    private RequestQueue requestQueue;
    /**
     * Passed as the tag of every request and again to cancelRequests in onDestroy, so the cancel
     * matches the requests this fragment sent.
     */
    private final String empty = "";

    private ImageView noCouponImage;
    private TextView noCouponText;
    CustomDialog dialog;
    private String message;
    private ImageView noRecordImage;
    private TextView noRecordText;
    private ImageButton mapButton;
    private PercentRelativeLayout couponTab, recordTab, inviteTab, codeTab;

    /**
     * Builds the menu on first call and routes its four tabs and the map button to onClick, which
     * opens the matching panel.
     */
    private void showMenu() {
        if (menuView == null) {
            // attachToRoot is false, so the view gets the container's layout params but is
            // attached only by the addView below.
            menuView = getActivity().getLayoutInflater().inflate(R.layout.fragment_menu, contentContainer, false);
            mapButton = (ImageButton) menuView.findViewById(R.id.djq_menu_backicon);

            couponTab = (PercentRelativeLayout) menuView.findViewById(R.id.djq_menu_coupon);
            recordTab = (PercentRelativeLayout) menuView.findViewById(R.id.djq_menu_costtimes);
            inviteTab = (PercentRelativeLayout) menuView.findViewById(R.id.djq_menu_sharevoucher);
            codeTab = (PercentRelativeLayout) menuView.findViewById(R.id.djq_menu_recharge);


            inviteTab.setOnClickListener(this);
            codeTab.setOnClickListener(this);
            couponTab.setOnClickListener(this);
            recordTab.setOnClickListener(this);
            mapButton.setOnClickListener(this);
        }
        // The cached view must be detached before it is added again, because addView rejects a
        // child that already has a parent. Every show method keeps this remove-then-add order.
        contentContainer.removeAllViews();
        contentContainer.addView(menuView);
    }

    private void showCoupons() {
        if (couponView == null) {
            couponView = getActivity().getLayoutInflater().inflate(R.layout.fragment_coupons, contentContainer, false);
            couponBackButton = (ImageButton) couponView.findViewById(R.id.djq_coupon_backicon);
            noCouponImage = (ImageView) couponView.findViewById(R.id.djq_coupon_noicon);
            noCouponText = (TextView) couponView.findViewById(R.id.djq_coupon_untxt);
            couponList = (ListView) couponView.findViewById(R.id.djq_coupon_ourcoupon);
            couponAdapter = new JsonCouponAdapter(getActivity(), coupons);
            couponList.setAdapter(couponAdapter);
            couponBackButton.setOnClickListener(this);
        }
        // A fetch happens only while the list is empty. For example, the first visit finds size 0,
        // shows loading and calls sendMoney; after a reply of three coupons, later visits just
        // show the list. If the reply was "0", the list stays empty, so the next visit asks again.
        if (coupons != null && coupons.size() == 0) {
            showLoading();
            RequestApi.sendMoney(requestQueue, empty, getActivity(), this);
        }
        contentContainer.removeAllViews();
        contentContainer.addView(couponView);
    }

    private void showRecords() {
        if (records != null) {
            // Clearing on every visit means the reply appends to an empty list, so the adapter
            // shows only the latest response and no duplicates.
            records.clear();
        }
        if (recordView == null) {
            recordView = getActivity().getLayoutInflater().inflate(R.layout.fragment_record, contentContainer, false);
            recordBackButton = (ImageButton) recordView.findViewById(R.id.djq_record_backicon);
            recordList = (ListView) recordView.findViewById(R.id.djq_record_list);
            noRecordImage = (ImageView) recordView.findViewById(R.id.djq_record_noicon);
            noRecordText = (TextView) recordView.findViewById(R.id.djq_record_untxt);
            recordAdapter = new VoucherAdapter(getActivity(), records);
            recordList.setAdapter(recordAdapter);
            recordBackButton.setOnClickListener(this);
        }
        showLoading();
        // The phone number comes from the "info" preferences under "phone" and falls back to the
        // same tag value when absent. The reply is handled as 10107.
        RequestApi.consumerGoodsVoucher(requestQueue, empty, PreferencesHelper.getInstance().getString(getActivity(), "info", "phone",
                empty), getActivity(),
                this);
        contentContainer.removeAllViews();
        contentContainer.addView(recordView);
    }

    private void showInvite() {
        if (inviteView == null) {
            inviteView = getActivity().getLayoutInflater().inflate(R.layout.fragment_invite, contentContainer, false);
            // The loading dialog is shown only when the panel is first built. Later visits may
            // still send getUserInvite without it.
            showLoading();
            inviteHint = (TextView) inviteView.findViewById(R.id.djq_invite_hinttext);
            inviteNumberText = (TextView) inviteView.findViewById(R.id.djq_invite_number);

            shareButton = (Button) inviteView.findViewById(R.id.djq_invite_sharebutton);
            inviteBackButton = (ImageButton) inviteView.findViewById(R.id.djq_invite_backicon);
            invitedCountText = (TextView) inviteView.findViewById(R.id.djq_invite_membercount);
            useTimesText = (TextView) inviteView.findViewById(R.id.djq_invite_membertimes);
            shareButton.setOnClickListener(this);
            inviteBackButton.setOnClickListener(this);
            invitedCountText.setText(empty);
            useTimesText.setText(empty);
        }
        // Asks for invite data until an invite number has been stored by reply 10106. After that,
        // the panel reuses the stored values.
        if (inviteNumber == null || inviteNumber.equals(empty)) {
            RequestApi.getUserInvite(requestQueue, empty, PreferencesHelper.getInstance().getString(getActivity(), "info", "phone",
                    empty), getActivity(), this);
        }
        contentContainer.removeAllViews();
        contentContainer.addView(inviteView);
    }

    private void showCodeInput() {
        if (codeView == null) {
            codeView = getActivity().getLayoutInflater().inflate(R.layout.fragment_voucher, contentContainer, false);

            submitCodeButton = (Button) codeView.findViewById(R.id.djq_voucher_confirmbtn);
            codeInput = (EditText) codeView.findViewById(R.id.djq_voucher_code);
            codeBackButton = (ImageButton) codeView.findViewById(R.id.djq_voucher_backicon);

            submitCodeButton.setOnClickListener(this);
            codeBackButton.setOnClickListener(this);
        }
        // The code field is cleared every time the panel is shown, so a previous entry never
        // carries over.
        codeInput.setText(empty);
        contentContainer.removeAllViews();
        contentContainer.addView(codeView);
    }

    /**
     * Creates the dialog lazily. Because hideLoading sets the field to null, each showLoading
     * after a hide builds a fresh dialog.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(getActivity());
            loadingDialog.setMessage(empty);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Every reply, whatever its id, first goes to the base class and dismisses the loading dialog,
     * then is dispatched by id.
     */
    @Override
    public void onSuccess(int request_id, String result) {
        super.onSuccess(request_id, result);
        hideLoading();

        switch (request_id) {
            // Invite data. A result of "0" shows the hint and disables the share button with a
            // shaded background. Otherwise the reply is parsed for url, invite_number and money,
            // the button is enabled, and an inviteCount request is chained, whose reply arrives as
            // 10109.
            case 10106:
                try {
                    if (result.equals("0")) {
                        inviteHint.setVisibility(View.VISIBLE);

                        shareButton.setEnabled(false);
                        shareButton.setBackgroundResource(R.drawable.btn_shandow);
                        return;
                    }
                    JSONObject json = new JSONObject(result);
                    inviteHint.setVisibility(View.GONE);
                    shareUrl = json.getString("url");
                    inviteNumber = json.getString("invite_number");
                    money = json.getString("money");

                    inviteNumberText.setText(inviteNumber);
                    shareButton.setEnabled(true);
                    shareButton.setBackgroundResource(R.drawable.btnblue);

                    RequestApi.inviteCount(requestQueue, empty, PreferencesHelper.getInstance().getString(getActivity(),
                                    "info"
                            ,
                                    "phone",
                                    empty), getActivity(),
                            this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Coupon list. A result of "0" shows the empty-state image and text. Otherwise the raw
            // JSON is also stored in preferences under "info"/"coupon", and each array element is
            // appended to coupons.
            case 10203:
                if (result.equals("0")) {
                    couponList.setVisibility(View.GONE);
                    noCouponImage.setVisibility(View.VISIBLE);
                    noCouponText.setVisibility(View.VISIBLE);
                } else {
                    try {
                        noCouponText.setVisibility(View.GONE);
                        noCouponImage.setVisibility(View.GONE);
                        couponList.setVisibility(View.VISIBLE);
                        PreferencesHelper.getInstance().putString(getActivity(), "info", "coupon", result);
                        JSONArray jsonArray = null;
                        jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++)
                            coupons.add(jsonArray.getJSONObject(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs in both branches, so the list view always matches coupons after a reply.
                couponAdapter.notifyDataSetChanged();
                break;
            // Fills the two counters on the invite panel from invitedConsumer and useTimes.
            case 10109:
                try {
                    JSONObject json = new JSONObject(result);
                    invitedCountText.setText("" + json.getString("invitedConsumer") + "");
                    useTimesText.setText(""
                            + json.getString("useTimes") + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Usage records. This works like 10203, with the "0" result switching to the
            // empty-state views, but nothing is stored in preferences.
            case 10107:
                if (result.equals("0")) {
                    recordList.setVisibility(View.GONE);
                    noRecordImage.setVisibility(View.VISIBLE);
                    noRecordText.setVisibility(View.VISIBLE);
                } else {
                    recordList.setVisibility(View.VISIBLE);
                    noRecordImage.setVisibility(View.GONE);
                    noRecordText.setVisibility(View.GONE);
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++)
                            records.add(jsonArray.getJSONObject(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                recordAdapter.notifyDataSetChanged();
                break;
            // Reply to a submitted code. When status is "-1", the dialog shows the server's "info"
            // text; any other status gives an empty message. Both dialog buttons get listeners
            // that hold this fragment.
            case 10108:
                try {
                    JSONObject openjson = new JSONObject(result);
                    if (openjson.getString("status").equals("-1")) {
                        message = openjson.getString("info");
                    } else {
                        message = empty;
                    }

                    dialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.fragment_allert, message);

                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    dialog.setRightClickListener(new DjqCloseClickListener(this));
                    dialog.setLeftClickListener(new DjqCancelClickListener(this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }


    /**
     * Any failure hides the loading dialog and toasts the numeric request id.
     */
    @Override
    public void onFailure(int request_id, String error) {
        super.onFailure(request_id, error);
        hideLoading();
        switch (request_id) {
            default:
                Toast.makeText(getActivity(), "" + request_id, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Dispatches by view id. All four back icons return to the menu, each menu tab opens its
     * panel, and the menu's back icon replaces this fragment with Client_Map in
     * fl_client_container under the tag "map".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.djq_menu_backicon:
                ActivityNavigator.getInstance().replaceFragment(getActivity(), new Client_Map(), null, R.id.fl_client_container, "map");
                break;
            case R.id.djq_record_backicon:
                showMenu();
                break;
            case R.id.djq_invite_backicon:
                showMenu();
                break;
            case R.id.djq_voucher_backicon:
                showMenu();
                break;
            case R.id.djq_coupon_backicon:
                showMenu();
                break;
            case R.id.djq_menu_coupon:
                showCoupons();
                break;
            case R.id.djq_menu_costtimes:
                showRecords();
                break;
            case R.id.djq_menu_sharevoucher:
                showInvite();
                break;
            case R.id.djq_menu_recharge:
                showCodeInput();
                break;
            // An empty code shows a toast and sends nothing. Otherwise submitInviteCode sends the
            // code with the stored phone, and the reply comes back as 10108.
            case R.id.djq_voucher_confirmbtn:
                if (codeInput.getText().toString().equals(empty)) {
                    Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                    return;
                }
                RequestApi.submitInviteCode(requestQueue, empty, codeInput.getText().toString(), PreferencesHelper.getInstance().getString
                        (getActivity(), "info", "phone", empty),
                        getActivity(), this);
                break;
            // Until reply 10106 has filled all three fields, this click does nothing. The shared
            // text embeds the invite number, and the link is shareUrl followed by the invite
            // number.
            case R.id.djq_invite_sharebutton:
                if (inviteNumber != null && !inviteNumber.equals(empty) && shareUrl != null && !shareUrl.equals(empty) && money != null &&
                        !money.equals(empty)) {
                    shareDialog = DialogManager.getInstance().showShareDialog(getActivity(), "[示例出行]使用我的邀请码:" + inviteNumber + ""
                            + shareUrl
                            + inviteNumber + "", "[示例出行]使用我的邀请码:" + inviteNumber + "", shareUrl + inviteNumber);
                }
                break;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The queue must exist before showMenu, because later panels send requests through it. A
        // new queue is made each time the view is created.
        requestQueue = Volley.newRequestQueue(getActivity());
        View layout = inflater.inflate(R.layout.fragment_dairygifts, container, false);
        contentContainer = (FrameLayout) layout.findViewById(R.id.djqContentContainer);
        showMenu();
        return layout;
    }


    /**
     * Releases the share dialog if one was opened, cancels pending requests sent with the shared
     * tag, and then stops the queue so no reply reaches this fragment afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareDialog != null)
            shareDialog.releaseResources();
        RequestApi.cancelRequests(requestQueue, empty);
        requestQueue.stop();
    }
}
