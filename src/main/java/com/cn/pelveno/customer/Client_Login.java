/*
 * Drives phone-number login with an SMS code. A result of "1" for request 10101 marks the number
 * as an existing user, who skips the code. Anyone else first taps the code button, which calls
 * sendSms and starts a one-second countdown, and then types the code. Logging in with a code
 * starts a location fix, and onLocationReceived sends verifyPhone with the city. When request
 * 10103 returns "1" or "2", the login is saved in preferences, the push alias is bound and
 * Client_Map replaces this screen; timer ticks, network callbacks and clicks all share the counter
 * and flag fields below.
 */
package com.cn.pelveno.customer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.cn.pelveno.request.RequestApi;
import com.igexin.sdk.PushManager;
import com.peldetix.android.client.base.BaseFragment;
import com.peldetix.android.client.dialog.DialogManager;
import com.peldetix.android.client.map.LocationHelper;
import com.peldetix.android.client.timer.JumpTask;
import com.peldetix.android.client.timer.UiHandler;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.PreferencesHelper;

import java.util.Timer;

public class Client_Login extends BaseFragment {

    EditText phoneInput, codeInput;
    /**
     * Sent by sendSms and verifyPhone and used as the push alias; it must be non-empty before a
     * code can be requested.
     */
    String phoneNumber;
    Button getCodeButton;
    // 登陆按钮
    private Button loginButton;
    // 验证码
    private String verifyCode;
    private ProgressDialog progressDialog;
    // 倒计时定时器
    Timer countdownTimer;
    /**
     * Kept with countdownTimer so both can be dropped together before a new countdown starts.
     */
    private JumpTask countdownTask;
    // 定时器处理类
    private UiHandler handler;
    // 错误信息
    private String errorMessage;
    // 城市
    private String city;
    // 是否新老用户
    private boolean isExistingUser = false;

    private LocationHelper locationHelper;

    private Timer loginTimer;
    //验证码倒计时
    int countdownSeconds = 120;

    /**
     * True from the moment a code is requested until the countdown reaches zero or the SMS request
     * fails; while true, taps on the code button are ignored.
     */
    boolean isCounting = false;

    /**
     * Created in onCreateView and stopped in onDestroy; every request from this screen goes
     * through it under tag.
     */
    RequestQueue requestQueue;

    /**
     * Passed to every RequestApi call as the request tag, and also set as the hosting activity
     * intent's action after a successful login.
     */
    private final String tag = "login";

    /**
     * Called by the countdown Timer, which runs on its own thread. It only decrements the counter
     * and posts an empty Message through handler, leaving the button text to onMessage.
     */
    @Override
    public void onTick(int what) {
        super.onTick(what);
        countdownSeconds--;
        handler.sendMessage(new Message());
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        super.onSuccess(requestCode, result);
        // Any open progress dialog is dismissed, whichever request finished.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        switch (requestCode) {
            case 10101:
                // "1" means the number is already registered: the code field is hidden and the
                // code button shows a welcome text. Because isExistingUser is now true, tapping
                // that button no longer sends an SMS. Any other result shows both the button and
                // the code field.
                if (result.equals("1")) {
                    getCodeButton.setText("示例出行欢迎您");
                    codeInput.setVisibility(View.GONE);
                    isExistingUser = true;
                } else {
                    isExistingUser = false;
                    getCodeButton.setVisibility(View.VISIBLE);
                    codeInput.setVisibility(View.VISIBLE);
                }
                break;
            case 10103:
                // "1" and "2" are both taken as a successful verification; "0" means a wrong code,
                // and anything else is reported as an expired code.
                if (result.equals("1") || result.equals("2")) {
                    getActivity().getIntent().setAction(tag);
                    PreferencesHelper.getInstance().putBoolean(getActivity(), "info", "isLogin", true);
                    // Records isLogin as true and the phone number under the "info" preferences
                    // before the screen is swapped.
                    PreferencesHelper.getInstance().putString(getActivity(), "info", "phone", phoneNumber);
                    // 绑定别名，用来进行一对一推信息
                    PushManager.getInstance().bindAlias(getActivity(), phoneNumber);
                    // Replaces this fragment with Client_Map in the client container, tagged
                    // "map".
                    Client_Map map = new Client_Map();
                    ActivityNavigator.getInstance().replaceFragment(getActivity(), map, null, R.id
                            .fl_client_container, "map");
                } else if (result.equals("0")) {
                    Toast.makeText(getActivity(), "请检查您的验证码是否正确", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "验证码已过期，请重新获取!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        // Runs once per countdown tick. Example: the task has no initial delay, so the first tick
        // turns 120 into 119 and the button shows "将在119s后重发". 119 seconds later the count hits 0,
        // the button text is restored, the counter is reset to 120 for the next request and the
        // timer is cancelled.
        if (countdownSeconds <= 0) {
            getCodeButton.setText("获取验证码");
            countdownSeconds = 120;
            countdownTimer.cancel();
            isCounting = false;
        } else {
            getCodeButton.setText("将在" + countdownSeconds + "s后重发");
        }
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        super.onLocationReceived(location);
        // Only a fix that carries an address is used; fixes without one are skipped and location
        // keeps running. Location is stopped right after the request so later fixes do not send
        // verifyPhone again.
        if (location.getAddrStr() != null) {
            city = location.getCity();
            RequestApi.verifyPhone(requestQueue, tag, getActivity(), phoneNumber, verifyCode, city, this);
            //停止定位
            locationHelper.stopLocation();
        }
    }

    @Override
    public void onFailure(int requestCode, String result) {
        super.onFailure(requestCode, result);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        switch (requestCode) {
            case 10101:
                errorMessage = "新老用户检测网络异常";
                break;
            case 10102:
                errorMessage = "网络异常，获取验证码失败。请重试";
                // A failed SMS request undoes the countdown (timer cancelled, counter back to 120,
                // isCounting cleared) so the user can ask for a new code at once.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    isCounting = false;
                    countdownSeconds = 120;
                    getCodeButton.setText("获取验证码");
                }
                break;
            case 10103:
                errorMessage = "网络异常，验证失败，请重试";
                break;
        }
        // Shows errorMessage as it stands after the switch.
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // 登录
            case R.id.activity_client_login_login:
                // 判断是新用户还是老用户
                if (isExistingUser) {
                    // 登录
                    progressDialog = ProgressDialog.show(getActivity(), "请稍后", "正在登陆...");
                    // Existing users need no code: the progress dialog stays up and LoginTimerTask
                    // runs once on loginTimer after 5000 ms.
                    loginTimer = new Timer();
                    loginTimer.schedule(new LoginTimerTask(this), 5000);
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Closes the soft keyboard using the clicked view's window token.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } else {
                    // Stored in a field because verifyPhone is only sent later, from
                    // onLocationReceived, once the city is known.
                    verifyCode = codeInput.getText().toString();
                    if (verifyCode != null && !verifyCode.equals("")) {
                        progressDialog = ProgressDialog.show(getActivity(), "请稍后", "正在登陆...");
                        // 初始化定位，获取经纬度和国家得到市
                        if (locationHelper == null) {
                            // Created once and reused on later taps; it reports fixes to
                            // onLocationReceived on this fragment and is released in onDestroy.
                            locationHelper = new LocationHelper(getActivity(), 1000, this);
                        }
                        locationHelper.startLocation();
                        // 隐藏键盘
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } else {
                        Toast.makeText(getActivity(), "请输入正确的验证码!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.activity_client_login_code:
                // 获取验证码
                if (!isExistingUser && !isCounting) {
                    if (phoneNumber != null && !phoneNumber.equals("")) {
                        // Set before sending so a quick second tap cannot send another SMS while
                        // the first is in flight.
                        isCounting = true;
                        RequestApi.sendSms(requestQueue, tag, phoneNumber, this);
                        // 取消定时器
                        if (countdownTimer != null) {
                            // A cancelled Timer cannot accept new tasks, so the old timer and task
                            // are dropped and fresh ones are made.
                            countdownTimer.cancel();
                            countdownTimer = null;
                            countdownTask = null;
                        }
                        countdownTimer = new Timer();
                        countdownTask = new JumpTask(10102, this);
                        // The first tick fires immediately, then one every 1000 ms.
                        countdownTimer.schedule(countdownTask, 0, 1000);
                    } else {
                        Toast.makeText(getActivity(), "请输入手机号码！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.activity_client_login_question_mark:
                // 问号，打开Dialog框
                DialogManager.getInstance().showMessageDialog(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Each view creation builds its own Volley queue, and onDestroy stops it, so onDestroy
        // relies on this having run.
        requestQueue = Volley.newRequestQueue(getActivity());
        View v = inflater.inflate(R.layout.activity_client_login, container, false);
        // Bound to this fragment; onTick posts through it.
        handler = new UiHandler(getActivity(), this);
        phoneInput = (EditText) v.findViewById(R.id.activity_client_login_phone);
        getCodeButton = (Button) v.findViewById(R.id.activity_client_login_code);
        loginButton = (Button) v.findViewById(R.id.activity_client_login_login);
        codeInput = (EditText) v.findViewById(R.id.activity_client_login_code_input);
        TextView questionMark = (TextView) v.findViewById(R.id.activity_client_login_question_mark);
        // 注册登录
        loginButton.setOnClickListener(this);
        // 获取验证码
        getCodeButton.setOnClickListener(this);
        // 问号
        questionMark.setOnClickListener(this);
        // Edits to the phone field are handled by PhoneTextWatcher, which is given this fragment.
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        return v;
    }

    @Override
    public void onDestroy() {
        // Releases location, the dialog and both timers so no further fix or tick reaches this
        // fragment.
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.release();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (loginTimer != null) {
            loginTimer.cancel();
        }
        // Stops the queue created in onCreateView.
        requestQueue.stop();
    }
}
