/*
 * Shows one driver's profile from the JSON string passed as the "driverinfo" argument. The profile
 * covers name, origin, trip count, driving years, rating and head image, plus a paged list of
 * reviews. onCreateView parses the JSON and fills the views. It then starts DriverEvaluationTask,
 * the head-image fetch and the first DriverDetailsTask, and decides from login and coupon state
 * whether the coupon button is enabled. A footer text asks for further review pages, guarded by
 * the loading, noMore and page fields. The order button opens a confirmation dialog only when the
 * user is logged in and canOrder is true; a logged-out user is sent to LoginActivity instead.
 */
package com.cn.pelveno.customer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.percent.PercentLinearLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.cn.pelveno.until.InfoSingleton;
import com.cn.pelveno.until.GetDriverHandImageTask;
import com.cn.pelveno.until.ScreenUtils;
import com.cn.pelveno.adapter.AssessAdapter;
import com.cn.pelveno.view.CustomDialog;
import com.cn.pelveno.until.GetUrlUtil;

/**
 * 功能描述：司机信息详情页
 */
@SuppressLint("InflateParams")
public class DriverdetailsActivity extends Fragment implements View.OnClickListener {
    // 司机的基本信息
    private String driverInfo;
    JSONObject driverJson;
    String couponMoney, couponId;
    String driverId;
    SharedPreferences prefs;
    // 司机评论列表
    private ListView evaluationList;
    AssessAdapter evaluationAdapter;
    /**
     * Backing list for evaluationAdapter; the adapter is built over this same list object.
     */
    ArrayList evaluations = new ArrayList();
    // 是否已经登录
    private boolean isLogin = false;
    // 是否可以下单
    boolean canOrder = false;
    String driverAccount;
    CustomDialog confirmDialog;
    Button orderButton, couponButton;
    TextView moreText;
    ProgressDialog progressDialog;
    String driverSummary;

    ImageView footProgress;
    PercentLinearLayout footLayout;
    private Animation rotateAnimation;
    /**
     * Paging state for reviews. loading, set when a request starts, blocks another request;
     * noMore, when true, also blocks requests; page counts up from 0 with each extra request.
     */
    boolean loading = false;
    boolean noMore = false;
    int page = 0;
    @Override
    public void onClick(View view) {
        String image = null;
        switch (view.getId()) {
            // Back goes to MapPageActivity, without a back-stack entry.
            case R.id.detailsBackImageButton:// 返回
            // 返回到主界面
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.mainlayout, new MapPageActivity());
            fragmentTransaction.commit();
            break;
            case R.id.moreText:// 加载更多评论
                // Example: with page 0 loaded, one tap makes page 1 and sets loading, so further
                // taps are ignored until loading is cleared.
                if(!loading && !noMore){
                    page++;
                    loading=true;
                    moreText.setText("正在加载中...");
                    footProgress.setVisibility(View.VISIBLE);
                    // The spinner image becomes visible and gets the rotating animation prepared
                    // in onCreateView.
                    footProgress.setAnimation(rotateAnimation);
                    new DriverDetailsTask(this).execute();
                }
                break;

            case R.id.detailsDriverHand:// 司机的头像
                try {
                    // Same URL as the one GetDriverHandImageTask fetches in onCreateView, so the cache
                    // lookup uses that key. If driver_account is missing, image stays null.
                    image = GetUrlUtil.getBaseUrl() + "Public/Admin/uploads/"
                            + driverJson.getString("driver_account")
                            + "/big/1.jpg";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog shows whatever bitmap the image cache holds for that URL.
                final CustomDialog handDialog = new CustomDialog(getActivity(), R.style.mdialog, R.layout.imagehanddialog_layout, (Bitmap) InfoSingleton.getInfoData().getImageCache().get(image));
                handDialog.setCanceledOnTouchOutside(true);
                handDialog.show();
                break;
            case R.id.nowInOrder:// 立即下单
                // Logged out: go to LoginActivity. Logged in: the confirm dialog opens only if
                // canOrder is true, and nothing happens otherwise.
                if (isLogin) {
                    if (canOrder) {
                        confirmDialog = new CustomDialog(getActivity(), R.style.publicdialog, R.layout.publicdialog_layout, "是否立即下单");
                        confirmDialog.setCanceledOnTouchOutside(true);
                        confirmDialog.show();
                        // Confirm and cancel go to listener classes that hold this fragment.
                        confirmDialog.setConfirmListener(new DetailsConfirmOrderListener(this));
                        confirmDialog.setCancelListener(new CancelConfirmListener(this));
                    }
                } else {
                    LoginActivity loginActivity = new LoginActivity();
                    FragmentTransaction tran = getActivity().getSupportFragmentManager().beginTransaction();
                    tran.replace(R.id.mainlayout, loginActivity);
                    tran.commit();
                }
                break;
            // Reachable only when onCreateView left the button enabled, since a disabled view gets
            // no clicks. It opens the same full-screen coupon dialog, with listeners for this
            // page.
            case R.id.in_coupon_button:// 代驾券
                final CustomDialog couponDialog = new CustomDialog(getActivity(), R.style.ndialog,
                        R.layout.cupou_layout, InfoSingleton.getInfoData().getCouponList(), null);
                couponDialog.getWindow().setLayout(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()));
                couponDialog.show();
                couponDialog.setConfirmListener(new DetailsCouponConfirmListener(this, couponDialog));
                couponDialog.setItemListener(new DetailsCouponItemListener(this, couponDialog));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View detailsView = inflater.inflate(
                R.layout.driverdetails_layout, container, false);
        prefs = getActivity().getSharedPreferences("LOGININFO",
                getActivity().MODE_PRIVATE);
        // Login state comes from the "isLogin" flag in LOGININFO, and is false when the flag is
        // absent.
        isLogin = prefs.getBoolean("isLogin", false);
        ImageButton backButton = (ImageButton) detailsView
                .findViewById(R.id.detailsBackImageButton);
        orderButton = (Button) detailsView.findViewById(R.id.nowInOrder);
        couponButton = (Button) detailsView.findViewById(R.id.in_coupon_button);
        ImageView driverImage = (ImageView) detailsView
                .findViewById(R.id.detailsDriverHand);
        TextView driverName = (TextView) detailsView
                .findViewById(R.id.detailsDriverName);
        TextView jiguan = (TextView) detailsView.findViewById(R.id.jiguan);
        TextView alvilixNum = (TextView) detailsView
                .findViewById(R.id.alvilixNum);
        TextView jialinNum = (TextView) detailsView
                .findViewById(R.id.jialinNum);
        RatingBar ratingBar = (RatingBar) detailsView
                .findViewById(R.id.sijipinfenRatingBar);
        evaluationList = (ListView) detailsView.findViewById(R.id.Evaluation);
        // 如果用户已经登录了并且有可用代劵
        if (isLogin) {
            // Logged in with state "0": the first coupon supplies couponMoney and couponId, or the
            // button is disabled when there are no coupons. Any other state disables the button,
            // and state "1" also resets couponId to "0".
            if (InfoSingleton.getInfoData().getCouponState().equals("0")) {
                if (InfoSingleton.getInfoData().getCouponList().size() > 0) {
                    try {
                        couponMoney = ((JSONObject) InfoSingleton.getInfoData().getCouponList().get(0)).getString("money");
                        couponId = ((JSONObject) InfoSingleton.getInfoData().getCouponList().get(0)).getString("id");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                } else {
                    couponButton.setEnabled(false);
                    couponButton.setBackgroundResource(R.drawable.wd_coupon_in);
                }
            } else {
                if(InfoSingleton.getInfoData().getCouponState().equals("1")){
                    couponId="0";
                }
                couponButton.setEnabled(false);
                couponButton.setBackgroundResource(R.drawable.wd_coupon_in);
            }
        } else {
            // Logged-out users never get an enabled coupon button.
            couponButton.setEnabled(false);
            couponButton.setBackgroundResource(R.drawable.wd_coupon_in);
        }
        backButton.setOnClickListener(this);
        driverImage.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        couponButton.setOnClickListener(this);
        // Footer row holding the more text and a spinner, added below the review list. Its text
        // starts hidden and its spinner invisible.
        View footView = getActivity().getLayoutInflater().inflate(R.layout.list_foot_layout,null);
        moreText = (TextView) footView.findViewById(R.id.moreText);
        footProgress = (ImageView) footView.findViewById(R.id.foot_pb);
        footLayout=(PercentLinearLayout)detailsView.findViewById(R.id.footlayout);
        footProgress.setVisibility(View.INVISIBLE);
        moreText.setText("点击加载更多");
        moreText.setVisibility(View.GONE);
        moreText.setOnClickListener(this);
        evaluationList.addFooterView(footView);
        // Rotation with a linear interpolator for a steady spin. It is attached only when a
        // further page is requested.
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.rotaterepeat);
        LinearInterpolator lin=new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        // The argument must be a JSON object string. A JSONException stops filling the views at
        // the failing field and is only logged.
        driverInfo = getArguments().getString("driverinfo");
        try {
            driverJson = new JSONObject(driverInfo);
            // Shows the first character of driver_name plus "师傅" and the account; an empty name
            // shows "师傅" alone.
            driverName.setText((driverJson.getString("driver_name").isEmpty() ? ""
                    : driverJson.getString("driver_name").substring(0,1)) + "师傅" + " " + driverJson.getString("driver_account"));
            jiguan.setText(driverJson.getString("huji"));// 籍贯
            Log.i("cus", "===>" + driverJson.getString("huji"));
            alvilixNum.setText(driverJson.getString("dcount") + " 次");// 代驾次数
            jialinNum.setText(driverJson.getString("drive_age") + " 年");// 驾龄
            // The order button starts disabled, with its unavailable background.
            orderButton.setEnabled(false);
            orderButton
                    .setBackgroundResource(R.drawable.wd_inserteorder_in);// 立即下单不可用
            driverId = driverJson.getString("driverid");// 司机Id
            String vitas = driverJson.getString("vitas");// 司机评分
            driverAccount = driverJson.getString("driver_account");
            new DriverEvaluationTask(this).execute();
            // A score of 3 or below shows as 3 stars, and others as given: "2.5" shows 3, "4.5"
            // shows 4.5.
            float floatVitas = Float.parseFloat(vitas);
            if (floatVitas <= 3f) {
                ratingBar.setRating(3f);
            } else {
                ratingBar.setRating(floatVitas);
            }
            evaluationAdapter = new AssessAdapter(getActivity(),
                    evaluations);
            evaluationList.setAdapter(evaluationAdapter);
            String imageUrl = GetUrlUtil.getBaseUrl() + "Public/Admin/uploads/"
                    + driverJson.getString("driver_account")
                    + "/big/1.jpg";
            // The fetch task gets the head image view and the URL of the large image for this
            // account.
            new GetDriverHandImageTask(driverImage).execute(imageUrl);
            // First page of details. loading is set right after, so footer taps wait for this
            // request, and page stays 0 for it.
            new DriverDetailsTask(this).execute();
            loading = true;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return detailsView;
    }
}
