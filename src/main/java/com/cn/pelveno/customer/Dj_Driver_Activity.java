/*
 * Drives the screen for placing a call-a-driver order. The start and end places are picked in
 * separate activities. onResume reads them back from InfoSingleton and asks the RoutePlanSearch
 * created in onCreateView for a driving route. The route callback stores the route distance and
 * starts FeeEstimateTask; a failed search hides the estimate and shows "0元". Dialogs for the
 * driver count and the coupon pass their choices to listener classes that receive this fragment.
 * The order button checks the phone field before showing a confirmation dialog whose positive
 * button goes to PlaceOrderListener. onDestroy releases the route search and clears the order note
 * in InfoSingleton.
 */
package com.cn.pelveno.customer;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.pelveno.until.InfoSingleton;
import com.alvilix.api.AppUtils;
import com.cn.pelveno.until.ScreenUtils;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.cn.pelveno.view.CustomDialog;

import java.util.ArrayList;

public class Dj_Driver_Activity extends Fragment implements View.OnClickListener, OnGetRoutePlanResultListener {
    private ImageView backButton, driverImage, useMyImage, moneyImage;
    private EditText phoneEdit;
    // 起点和终点地址
    private TextView startAddressText, endAddressText;
    // 代叫司机数量
    int driverCount = 1;
    private CallDriversTask routeTask;
    // 起点和终点距离
    int distance;
    double totalPrice;
    TextView moneyText;
    // 预算
    TextView estimateText;
    // 地图驾车路线搜索
    private RoutePlanSearch routePlanSearch;
    // 起点和终点信息
    private PlanNode startNode, endNode;
    private Button orderButton;
    TextView driverCountText;
    // 手机号码
    String phone;
    private PercentRelativeLayout startPlace, endPlace, needDriverLayout;
    ArrayList driverList;
    String couponId = "0";
    String couponState = "0";
    double destLatitude, destLongitude;
    double latitude, longitude;
    private String startAddress;

    ArrayList couponList;

    private boolean initialized = true;
    /**
     * When true, the order confirmation text mentions coupons.
     */
    boolean useCoupon = false;

    int selectedIndex = -1;
    int couponIndex = 0;

    /**
     * A single listener serves all the views registered in onCreateView, routed by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back replaces this screen with MapPageActivity in the main container, without a
            // back-stack entry.
            case R.id.generBackImageButton: // 返回按钮
                MapPageActivity driverActivity = new MapPageActivity();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.mainlayout, driverActivity);
                fragmentTransaction.commit();
                break;
            // Driver-count picker: a dialog anchored to the bottom, animated, and closed by a
            // touch outside it. Each of its four options gets its own listener, bound to this
            // fragment and the dialog.
            case R.id.needdriverNumlayout:
                final CustomDialog carNumDialog = new CustomDialog(getActivity(), R.style.ndialog, R.layout.gener_driver_layout, "");
                carNumDialog.setCanceledOnTouchOutside(true);
                Window carWindow = carNumDialog.getWindow();
                carWindow.setGravity(Gravity.BOTTOM);
                carWindow.setWindowAnimations(R.style.mystyle);
                carNumDialog.show();
                carNumDialog.setOptionListener(new DriverCountOneListener(this, carNumDialog), carNumDialog.getOptionOne());
                carNumDialog.setOptionListener(new DriverCountTwoListener(this, carNumDialog), carNumDialog.getOptionTwo());
                carNumDialog.setOptionListener(new DriverCountThreeListener(this, carNumDialog), carNumDialog.getOptionThree());
                carNumDialog.setOptionListener(new DriverCountFourListener(this, carNumDialog), carNumDialog.getOptionFour());
                break;

            case R.id.startPlace:
                // Start and end points are picked in separate activities. onResume reads the picks
                // back from InfoSingleton when this screen returns.
                Intent intent = new Intent(getActivity(), PublicLocation_Activity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.endPlace:
                // The end place is chosen in PublicSearch_Activity, and onResume reads it back
                // just as it does the start.
                Intent endIntent = new Intent(getActivity(), PublicSearch_Activity.class);
                getActivity().startActivity(endIntent);
                break;
            // Coupon picker, sized to the full screen width and height and filled from the coupon
            // list in InfoSingleton. The confirm listener gets this fragment; the item listener
            // gets the fragment and the dialog.
            case R.id.howmachMoney:
                final CustomDialog couponDialog = new CustomDialog(getActivity(), R.style.ndialog,
                        R.layout.cupou_layout, InfoSingleton.getInfoData().getCouponList(), null);
                couponDialog.getWindow().setLayout(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()));
                couponDialog.show();
                couponDialog.setConfirmListener(new CouponConfirmListener(this));
                couponDialog.setItemListener(new CouponItemListener(this, couponDialog));
                break;
            case R.id.usemy:
                Toast.makeText(getActivity(), "抱歉。此功能暂未开放！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.generButton:
                // Checks the number in the phone field (filled from preferences in onCreateView).
                // The only format rule is a length of exactly 11 characters.
                phone = phoneEdit.getText().toString();
                // An empty field and a wrong length show different toasts. For example, a
                // 10-character entry such as "1234567890" gets the wrong-number toast.
                if (phone != null && !phone.equals("")) {
                    if (phone.length() == 11) {
                        AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
                        builder.setTitle("下单信息");
                        // The confirmation text is built from driverCount and useCoupon. With more
                        // than one driver, the count is compared with the size of the coupon list.
                        if (driverCount == 1) {
                            // With a single driver, the message promises one coupon without
                            // checking the list size.
                            if (useCoupon) {
                                builder.setMessage("您需要代叫:" + driverCount + "位司机!您将使用1张优惠券！");
                            } else {
                                builder.setMessage("您需要代叫:" + driverCount + "位司机!");
                            }
                        } else {
                            if (useCoupon) {
                                // Example: 3 drivers and 2 coupons reach the else branch, which
                                // says coupons are short and 2 will be used. 3 drivers and 3
                                // coupons promise 3.
                                if (InfoSingleton.getInfoData().getCouponList().size() >= driverCount) {
                                    builder.setMessage("您需要代叫:" + driverCount + "位司机!您将使用" + driverCount + "张优惠券！");
                                } else {
                                    builder.setMessage("您需要代叫:" + driverCount + "位司机!您的优惠券数量不足将使用" + InfoSingleton.getInfoData().getCouponList().size() + "张优惠券");
                                }
                            } else {
                                builder.setMessage("您需要代叫:" + driverCount + "位司机!");
                            }
                        }
                        // Both buttons get listener objects that hold this fragment and the
                        // dialog, so placing or cancelling the order is done in those classes.
                        builder.setButton(AlertDialog.BUTTON_POSITIVE, "立即下单", new PlaceOrderListener(this, builder));
                        builder.setButton(AlertDialog.BUTTON_NEGATIVE, "取消下单", new DjCancelOrderListener(this, builder));
                        builder.show();
                    } else {
                        Toast.makeText(getActivity(), "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "请输入手机号码！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View generView = inflater.inflate(R.layout.generation_layout, container, false);
        backButton = (ImageView) generView.findViewById(R.id.generBackImageButton);
        driverImage = (ImageView) generView.findViewById(R.id.howMachDriverImage);
        moneyImage = (ImageView) generView.findViewById(R.id.howmachMoneyImage);
        useMyImage = (ImageView) generView.findViewById(R.id.usemy);
        phoneEdit = (EditText) generView.findViewById(R.id.phoneNum);
        endAddressText = (TextView) generView.findViewById(R.id.endaddressEditText);
        moneyText = (TextView) generView.findViewById(R.id.howmachMoney);
        estimateText = (TextView) generView.findViewById(R.id.yusuanMoney);
        orderButton = (Button) generView.findViewById(R.id.generButton);
        startAddressText = (TextView) generView.findViewById(R.id.startaddress);
        startPlace = (PercentRelativeLayout) generView.findViewById(R.id.startPlace);
        endPlace = (PercentRelativeLayout) generView.findViewById(R.id.endPlace);
        needDriverLayout = (PercentRelativeLayout) generView.findViewById(R.id.needdriverNumlayout);
        driverCountText = (TextView) generView.findViewById(R.id.howMuchDriver);
        // Shows the default count of 1 as "1名" before any choice in the picker.
        driverCountText.setText(driverCount + "名");
        // A missing "phone" key gives the empty string, so the phone field then starts empty.
        SharedPreferences preferences = getActivity().getSharedPreferences("LOGININFO", getActivity().MODE_PRIVATE);
        phone = preferences.getString("phone", "");
        if (phone != null) {
            phoneEdit.setText(phone);
        }
        // The coupon prompt is always built, but it is shown only when the check below passes. Its
        // yes and no buttons go to UseCouponListener and SkipCouponListener.
        AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
        builder.setTitle("代驾券");
        builder.setMessage("您有未使用的代驾券，是否要使用？");
        builder.setButton(AlertDialog.BUTTON_POSITIVE, "是", new UseCouponListener(this, builder));
        builder.setButton(AlertDialog.BUTTON_NEGATIVE, "否", new SkipCouponListener(this, builder));
        // The coupon prompt shows only when coupon state is "0" and at least one coupon exists; the
        // state is null until InitLoadTask has stored it.
        if ("0".equals(InfoSingleton.getInfoData().getCouponState())) {
            if (InfoSingleton.getInfoData().getCouponList().size() > 0) {
                builder.show();
            }
        }
        // 初始化地图驾车路线搜索
        routePlanSearch = RoutePlanSearch.newInstance();
        // Results arrive in onGetDrivingRouteResult on this fragment. onResume issues the search
        // and runs after onCreateView, so routePlanSearch already exists by then.
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        AppUtils.setTouchBackground(orderButton, R.drawable.wd_xiadan_in, R.drawable.wd_xiadan_on);
        backButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        driverImage.setOnClickListener(this);
        moneyText.setOnClickListener(this);
        moneyImage.setOnClickListener(this);
        useMyImage.setOnClickListener(this);
        startPlace.setOnClickListener(this);
        endPlace.setOnClickListener(this);
        needDriverLayout.setOnClickListener(this);
        return generView;
    }

    @Override
    public void onDestroy() {
        if (routeTask != null) {
            if (!routeTask.isCancelled()) {
                // cancel(true) lets a running task be interrupted.
                routeTask.cancel(true);
            }
        }
        // Releases the route search created in onCreateView. onResume, its only user here, does
        // not run after onDestroy.
        routePlanSearch.destroy();
        // 清除Session里的值
        InfoSingleton.getInfoData().setOrderNote("");
        super.onDestroy();
    }

    /**
     * 功能描述：代驾距离估算
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Driving search callback. A null result or any error code hides the estimate, resets it
        // to "0元" and shows a failure toast; the two failure branches do the same thing.
        if (result != null) {
            // Only NO_ERROR reads the first route line and uses its distance. Any other result
            // counts as failure.
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                DrivingRouteLine routeLine = result.getRouteLines().get(0);
                // The distance of the first route line is stored in a field before FeeEstimateTask
                // is created with this fragment.
                distance = routeLine.getDistance();
                new FeeEstimateTask(this).execute();
            } else {
                estimateText.setText("0元");
                estimateText.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "抱歉,计算失败!", Toast.LENGTH_SHORT).show();
            }
        } else {
            estimateText.setText("0元");
            estimateText.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "抱歉,计算失败!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only driving searches are issued here, so the transit and walking callbacks have nothing to
     * do.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
    }

    /**
     * Runs on every return to this screen, including after the place pickers close. A new driving
     * search and estimate therefore follow each time both addresses are set.
     */
    @Override
    public void onResume() {
        if (InfoSingleton.getInfoData().getEndAddress() != null) {
            // Each address is shown only when present, so an unset one leaves the view's current
            // text in place.
            endAddressText.setText(InfoSingleton.getInfoData().getEndAddress());
        }
        startAddress = InfoSingleton.getInfoData().getStartAddress();
        // 起点地址
        if (startAddress != null) {
            startAddressText.setText(startAddress);
        }
        // A search needs both addresses non-null and non-empty. Example: a start that is set with
        // an empty end hides the estimate and runs no search.
        if (InfoSingleton.getInfoData().getStartAddress() != null && !InfoSingleton.getInfoData().getStartAddress().equals("")) {
            if (InfoSingleton.getInfoData().getEndAddress() != null && !InfoSingleton.getInfoData().getEndAddress().equals("")) {
                // The start coordinates go through Double.valueOf, while the end coordinates are
                // used as InfoSingleton returns them.
                startNode = PlanNode.withLocation(new LatLng(Double.valueOf(InfoSingleton.getInfoData().getStartLatitude()), Double.valueOf(InfoSingleton.getInfoData().getStartLongitude())));
                endNode = PlanNode.withLocation(new LatLng(InfoSingleton.getInfoData().getEndLatitude(), InfoSingleton.getInfoData().getEndLongitude()));
                routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                        .from(startNode).to(endNode));

            } else {
                estimateText.setText("0元");
                estimateText.setVisibility(View.GONE);
            }
        } else {
            estimateText.setText("0元");
            estimateText.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
