/*
 * Orders a ride when the phone is shaken. An accelerometer reading above 14 on any axis starts a
 * rotating animation and a JumpTask that fires 2000 ms later; its tick posts a message, and
 * onMessage asks findDriver for drivers near the saved lat and lon. Result 10201 is parsed and
 * filtered, and the first remaining driver gets an insertOrder; a 10204 result of "1" opens
 * Client_Insert. isShaking is raised by the shake and lowered when a search or order ends, so
 * shakes are ignored while one is under way. Non-VIP users with coupons are first asked through
 * dialog 104 whether to use one, and their pick sets hasCoupon and couponId.
 */
package com.cn.pelveno.customer;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cn.pelveno.service.HttpRequestService;
import com.cn.pelveno.request.RequestApi;
import com.peldetix.android.client.base.BaseFragment;
import com.peldetix.android.client.callback.PositionCallback;
import com.peldetix.android.client.dialog.DialogManager;
import com.peldetix.android.client.timer.JumpTask;
import com.peldetix.android.client.timer.UiHandler;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.AnimationHelper;
import com.peldetix.app.util.AppUtils;
import com.peldetix.app.util.JsonUtils;
import com.peldetix.app.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONObject;

public class Client_Shake extends BaseFragment implements SensorEventListener, PositionCallback {

    // 下部图标按钮
    private ImageButton shakeButton;

    // 摇一摇图片
    private ImageView shakeImage;

    // 重力传感管理器
    private SensorManager sensorManager;
    // 判断摇晃的标记
    private boolean isShaking = false;
    // 处理类
    private UiHandler handler;
    // 请求任务
    private JumpTask shakeTask;
    // 定时器
    private Timer shakeTimer;
    // 司机信息
    private ArrayList nearbyDrivers;
    // 是否有选择优惠卷
    private boolean hasCoupon = false;
    // 选择的优惠券
    private int couponId;
    // 优惠券
    private ArrayList couponList;

    /**
     * Created in onCreateView; requests under tag are cancelled and the queue is stopped in
     * onDestroy.
     */
    RequestQueue requestQueue;

    private final String tag = "shake";

    /**
     * Runs on the shake Timer thread 2000 ms after the shake. It only posts a message, so the
     * driver search starts from onMessage.
     */
    @Override
    public void onTick(int what) {
        super.onTick(what);
        handler.sendMessage(new Message());
    }

    @Override
    public void onDialogResult(int what, AlertDialog dialog) {
        super.onDialogResult(what, dialog);
        // Code 104 is the coupon prompt: confirming it opens the coupon list, and the choice made
        // there arrives in onSelect. The dialog is dismissed whatever its code.
        switch (what) {
            case 104:
                DialogManager.getInstance().showListDialog(getActivity(), couponList, this);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        super.onSuccess(requestCode, result);
        switch (requestCode) {
            case 10201:
                nearbyDrivers = JsonUtils.getInstance().parseObjectList(result);

                // A null or empty list ends the shake with a toast, and so does a list that
                // filterActiveDrivers reduces to nothing. In both cases the animation stops and
                // isShaking is cleared so the user can shake again.
                if (nearbyDrivers == null || nearbyDrivers.size() == 0) {
                    Toast.makeText(getActivity(),
                            "抱歉，当前您的附近暂无空闲司机", Toast
                                    .LENGTH_SHORT).show();
                    shakeImage.clearAnimation();
                    isShaking = false;
                } else {
                    // 过滤司机列表
                    nearbyDrivers = AppUtils.getInstance().filterActiveDrivers(nearbyDrivers);
                    if (nearbyDrivers.size() > 0) {
                        // 有优惠券是传入优惠券
                        if (hasCoupon) {
                            // The first driver left after filtering is chosen. With a coupon, the
                            // list is sent with couponId, the row picked in the list dialog;
                            // without one, the list is null. Lat and lon come from the "login"
                            // preferences and are "0" when no position has been saved.
                            RequestApi.insertOrder(requestQueue, tag, getActivity(), JsonUtils
                                    .getInstance().getStringFromObject((JSONObject) nearbyDrivers
                                            .get(0), "driverid"), couponId, couponList, PreferencesHelper
                                            .getInstance().getString(getActivity(), "login", "lat", "0"),
                                    PreferencesHelper.getInstance().getString(getActivity(),
                                            "login", "lon", "0"),
                                    this);
                        } else {
                            RequestApi.insertOrder(requestQueue, tag, getActivity(), JsonUtils
                                    .getInstance().getStringFromObject((JSONObject) nearbyDrivers
                                            .get(0), "driverid"), couponId, null, PreferencesHelper
                                            .getInstance().getString(getActivity(), "login", "lat", "0"),
                                    PreferencesHelper.getInstance().getString(getActivity(),
                                            "login", "lon", "0"),
                                    this);
                        }
                    } else {
                        Toast.makeText(getActivity(), "抱歉，当前您的附近暂无空闲司机", Toast
                                .LENGTH_SHORT).show();
                        shakeImage.clearAnimation();
                        isShaking = false;
                    }
                }
                break;
            case 10204:
                // The order attempt is over whatever the result, so the shake state is cleared
                // first. "-5" is a coupon failure: the user is told, and HttpRequestService is
                // started with action "coupon".
                shakeImage.clearAnimation();
                isShaking = false;
                if (result.equals("1")) {
                    Client_Insert insert = new Client_Insert();
                    ActivityNavigator.getInstance().replaceFragment(getActivity(),
                            insert, null, R.id.fl_client_container, "insert");
                } else if(result.equals("-5")){
                    Toast.makeText(getActivity(), "下单失败,代金券异常", Toast.LENGTH_SHORT)
                            .show();
                    ActivityNavigator.getInstance().startServiceWithAction(getActivity(),
                            HttpRequestService.class, "coupon");
                } else {
                    Toast.makeText(getActivity(), "下单失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onDialogCancel(AlertDialog dialog) {
        super.onDialogCancel(dialog);
        // Cancelling a dialog means no coupon is used for the next order.
        hasCoupon = false;
        dialog.dismiss();
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        // Reads the last saved position as strings from the "login" preferences; with none saved,
        // Double.valueOf("0") gives 0.0 for both.
        RequestApi.findDriver(requestQueue, tag, Double.valueOf(PreferencesHelper.getInstance()
                .getString(getActivity(), "login", "lat", "0")),
                Double.valueOf(PreferencesHelper.getInstance().getString(getActivity(),
                        "login", "lon", "0")), this);
    }

    @Override
    public void onSelect(int position) {
        // position is the row index in the coupon list dialog, and it is passed on to insertOrder
        // as couponId.
        hasCoupon = true;
        couponId = position;
    }

    @Override
    public void onFailure(int requestCode, String result) {
        super.onFailure(requestCode, result);
        // Any failed request ends the shake so that a new shake can start a fresh search.
        shakeImage.clearAnimation();
        isShaking = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The bottom button clears the animation and leaves for Client_Map with action
            // "insertOrder" in the Bundle, tagged "map".
            case R.id.activity_client_shake_bottom_imageView:
                if (shakeImage != null) {
                    shakeImage.clearAnimation();
                }
                Client_Map map = new Client_Map();
                Bundle bundle = new Bundle();
                bundle.putString("action", "insertOrder");
                ActivityNavigator.getInstance().replaceFragment(getActivity(), map, bundle, R.id
                        .fl_client_container, "map");
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        requestQueue = Volley.newRequestQueue(getActivity());
        View view = inflater.inflate(R.layout.activity_client_shake, container, false);
        shakeButton = (ImageButton) view.findViewById(R.id
                .activity_client_shake_bottom_imageView);
        shakeImage = (ImageView) view.findViewById(R.id.activity_client_shake_call_imageView);
        // The accelerometer listener is registered in onResume and removed in onPause, so shakes
        // count only while the screen is in the foreground.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // 得到代金券的列表
        couponList = JsonUtils.getInstance().parseObjectList(PreferencesHelper.getInstance()
                .getString(getActivity(), "info", "coupon", ""));
        // 判断是否是VIP，如果不不是Vip并且有代金券就弹出Dialog，提醒是否使用代金券
        if (!PreferencesHelper.getInstance().getBoolean(getActivity(),
                "info", "isVip", false) && couponList != null &&
                couponList.size() > 0) {
            // Only non-VIP users with at least one stored coupon get the prompt. Coupons come from
            // the "coupon" string under the "info" preferences, parsed as a JSON list.
            DialogManager.getInstance().showConfirmDialog(getActivity(), this, false,
                    "您有可用优惠券是否使用？", 104);
        }
        // 下部图标按钮的事件监听
        shakeButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // Clears the animation, cancels any pending shake timer and cancels every request under
        // tag before the queue is stopped.
        shakeImage.clearAnimation();
        isShaking = false;
        if (shakeTimer != null) {
            shakeTimer.cancel();
        }
        RequestApi.cancelRequests(requestQueue, tag);
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops sensor input while paused. The animation is cleared but isShaking is kept, so
        // onResume can restart it.
        sensorManager.unregisterListener(this);
        shakeImage.clearAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
        // A search still under way when the fragment was paused gets its animation back.
        if (isShaking) {
            shakeImage.clearAnimation();
            AnimationHelper.getInstance().playAnimation(getActivity(), shakeImage, R.anim
                    .rotate_animation);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] valuse = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Values are in m/s² and include gravity, about 9.8 on the downward axis at rest, so
            // 14 needs a real jolt. Example: a reading of (3, 15.2, 6) triggers because |15.2| >
            // 14, while (0.1, 9.8, 0.3) does not.
            if (Math.abs(valuse[0]) > 14 || Math.abs(valuse[1]) > 14 || Math.abs(valuse[2]) > 14) {
                // A shake during an active search is ignored.
                if (isShaking) {
                    return;
                }
                // 显示动画
                AnimationHelper.getInstance().playAnimation(getActivity(), shakeImage, R.anim
                        .rotate_animation);
                isShaking = true;
                // Made on the first shake and reused after that.
                if (handler == null) {
                    handler = new UiHandler(getActivity(), this);
                }
                shakeTask = new JumpTask(0, this);
                // A cancelled Timer cannot accept new tasks, so it is replaced with a fresh one.
                if (shakeTimer != null) {
                    shakeTimer.cancel(); // 上一次摇晃的定时器已执行完毕
                }
                shakeTimer = new Timer();
                // Fires once, 2000 ms after the shake, and reaches onTick through shakeTask.
                shakeTimer.schedule(shakeTask, 2000L);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
