/*
 * Fills the personal-info form from the server reply and sends it back as plain strings on submit.
 * Replies arrive through BaseFragment's onSuccess and onFailure, keyed by request id. requestQueue
 * and tag tie every request to this fragment so onDestroy can cancel them, and progressDialog is
 * shared by the save and logout flows.
 */
package com.cn.pelveno.customer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cn.pelveno.request.RequestApi;
import com.peldetix.android.client.base.BaseFragment;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.JsonUtils;
import com.peldetix.app.util.PreferencesHelper;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标题：个人中心 <br>
 * 说明:打开时获取个人信息(10801)填入表单，提交保存个人信息(10802)，退出登录由LogoutTask在计时器线程中完成，
 * 返回按钮回到Client_Map。<br>
 */
public class IndividualCenterActivity extends BaseFragment {

    // 称呼(先生/女士)
    private TextView sexTextView;
    // 手机号
    private TextView phoneText;
    // 紧急联系人电话、常用地址
    private EditText phoneEdittext, addressEdittext;
    // 姓名、行业、职业、车牌号、车型
    private EditText nameEdit, businessEdit, jobEdit, carNumEdit, carTypeEdit;

    /**
     * Shared by save and logout; onSuccess, onFailure and onDestroy dismiss whichever was shown
     * last.
     */
    private ProgressDialog progressDialog;
    /**
     * Runs LogoutTask once, one second after the logout button is pressed.
     */
    private Timer logoutTimer;
    /**
     * Created anew in each onCreateView and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Given to every request so that onDestroy can cancel the ones still pending.
     */
    private final String tag = "individual";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requestQueue = Volley.newRequestQueue(getActivity());
        View view = inflater.inflate(R.layout.individual_layout, container, false);
        // 返回按钮
        ImageButton backButton = (ImageButton) view.findViewById(R.id.indBackImageButton);
        // 提交按钮
        TextView commnitButton = (TextView) view.findViewById(R.id.commnitText);
        //设置电话号码
        phoneText = (TextView) view.findViewById(R.id.indphoneText);
        // This phone is shown in a TextView and is never sent on submit. It is read from the info
        // preferences and is empty when none is stored.
        phoneText.setText(PreferencesHelper.getInstance().getString(getActivity(), "info", "phone", ""));
        // 性别选择
        sexTextView = (TextView) view.findViewById(R.id.sexText);
        // This default stays until the 10801 reply or one of the two buttons changes it.
        sexTextView.setText("先生");
        //性别男
        ImageButton manButton = (ImageButton) view.findViewById(R.id.imManButton);
        //性别女
        ImageButton womanButton = (ImageButton) view.findViewById(R.id.imWoManButton);
        //电话号码输入框
        phoneEdittext = (EditText) view.findViewById(R.id.jjphone);
        //地址输入框
        addressEdittext = (EditText) view.findViewById(R.id.jcaddress);
        nameEdit = (EditText) view.findViewById(R.id.ind_name);
        businessEdit = (EditText) view.findViewById(R.id.ind_business);
        jobEdit = (EditText) view.findViewById(R.id.ind_job);
        carNumEdit = (EditText) view.findViewById(R.id.ind_carnum);
        carTypeEdit = (EditText) view.findViewById(R.id.ind_cartype);
        // 退出登录按钮
        Button logoutButton = (Button) view.findViewById(R.id.ind_logout);

        //注册按钮点击监听事件
        backButton.setOnClickListener(this);
        commnitButton.setOnClickListener(this);
        manButton.setOnClickListener(this);
        womanButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        // 获取个人信息
        RequestApi.getConsumerInfo(requestQueue, tag, getActivity(), this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.indBackImageButton:
                ActivityNavigator.getInstance().replaceFragment(getActivity(), new Client_Map(), null,
                        R.id.fl_client_container, "map");
                break;
            case R.id.imManButton:
                //选择性别男
                sexTextView.setText("先生");
                break;
            case R.id.imWoManButton:
                //选择性别女
                sexTextView.setText("女士");
                break;
            case R.id.commnitText:
                // The dialog stays up until request 10802 succeeds or fails.
                progressDialog = ProgressDialog.show(getActivity(), "请稍后", "正在保存个人信息...");
                // 保存个人信息
                RequestApi.consumerInfo(requestQueue, tag, getActivity(), nameEdit.getText().toString(),
                        sexTextView.getText().toString(), phoneEdittext.getText().toString(),
                        addressEdittext.getText().toString(), businessEdit.getText().toString(),
                        jobEdit.getText().toString(), carNumEdit.getText().toString(),
                        carTypeEdit.getText().toString(), this);
                break;
            case R.id.ind_logout:
                // 退出登录：LogoutTask在计时器线程中解绑推送别名、清除登录信息并回到登录页面
                progressDialog = ProgressDialog.show(getActivity(), "请稍后", "正在退出登录...");
                logoutTimer = new Timer();
                // LogoutTask runs once, 1000 ms later, on the timer's own thread rather than the
                // main thread.
                logoutTimer.schedule(new LogoutTask(this), 1000);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int request_id, String result) {
        // The base class sees every reply first, before the id is matched.
        super.onSuccess(request_id, result);
        switch (request_id) {
            case 10801:
                try {
                    // A malformed reply throws here, before any field is set, so the form stays as
                    // it was.
                    JSONObject json = new JSONObject(result);
                    nameEdit.setText(JsonUtils.getInstance().getStringFromObject(json, "name"));
                    // 未保存过称呼时保持默认的"先生"
                    if (!JsonUtils.getInstance().getStringFromObject(json, "consumerSex").equals("")) {
                        sexTextView.setText(JsonUtils.getInstance().getStringFromObject(json, "consumerSex"));
                    }
                    phoneEdittext.setText(JsonUtils.getInstance().getStringFromObject(json, "connect_phone"));
                    addressEdittext.setText(JsonUtils.getInstance().getStringFromObject(json, "usual_address"));
                    businessEdit.setText(JsonUtils.getInstance().getStringFromObject(json, "business"));
                    jobEdit.setText(JsonUtils.getInstance().getStringFromObject(json, "job"));
                    carNumEdit.setText(JsonUtils.getInstance().getStringFromObject(json, "car_num"));
                    carTypeEdit.setText(JsonUtils.getInstance().getStringFromObject(json, "car_type"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 10802:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The save reply is plain text, and only exactly "1" counts as success; anything
                // else, even "1" with spaces, shows the failure toast.
                if (result.equals("1")) {
                    Toast.makeText(getActivity(), "个人信息保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "抱歉,个人信息保存失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int request_id, String error) {
        super.onFailure(request_id, error);
        // Only the save dialog is dismissed here; a failed 10801 has no dialog to close.
        if (request_id == 10802 && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Every failed request, load or save, gets the same network toast.
        Toast.makeText(getActivity(), "抱歉,网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // 退出登录后LogoutTask换上登录页面时关闭进度对话框
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Requests are cancelled by tag before the queue stops, so no later reply reaches
        // onSuccess.
        RequestApi.cancelRequests(requestQueue, tag);
        requestQueue.stop();
        super.onDestroy();
    }
}
