/*
 * Drives the launch screen. The user drags a panel upward. Once the drag reaches a quarter of the
 * screen width, the panel docks on the bottom image, the exit animations play and a JumpTask with
 * this activity is scheduled two seconds later. onTick routes a first run to User_activity and
 * everyone else to Client_FragmentActivity with a login state. onResume offers wireless settings
 * when there is no network; declining finishes the screen and exits the process on destroy.
 */
package com.cn.pelveno.customer;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvilix.api.AppUtils;
import com.cn.pelveno.until.ScreenUtils;
import com.peldetix.android.client.base.BaseActivity;
import com.peldetix.android.client.dialog.DialogManager;
import com.peldetix.android.client.timer.JumpTask;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.PreferencesHelper;

/**
 * 欢迎界面
 * 1.程序启动界面，判断是不是程序第一次运行
 * 2.判断是否已经登陆
 */
public class Welcome_Activity extends BaseActivity {
    // 响应拖拽控件
    private ImageButton slideButton;
    // 拖拽控件的图标
    private ImageView dragHandle;
    // 拖拽控件的容器
    private RelativeLayout slidePanel;
    // 底部图片控件
    private ImageView bottomImage;
    // 中间图片控件
    private ImageView middleImage;
    // 顶部图片控件
    private ImageView topImage;
    // 提示控件，用于控制提示内容的显示隐藏
    private TextView hintText;
    // 背景图片控件
    private ImageView backgroundView;
    // 背景加载的图片
    private Bitmap backgroundBitmap;
    // 延迟跳转的定时器
    private java.util.Timer jumpTimer;
    // 拖拽时的起始位置的Y值
    private float startY;
    // 拖拽时的当前位置的Y值
    private float currentY;
    // 拖拽时Y轴的偏移量
    private int dragOffset;
    // 按下时容器的左侧边界
    private int leftEdge;
    // 按下时容器的右侧边界
    private int rightEdge;
    // 按下时容器的底部边界
    private int bottomEdge;
    // 按下时容器的顶部边界
    private int topEdge;
    // 拖拽图标和底部图片的动画
    private Animation pulseAnimation;
    // 中间图片的动画
    private Animation fadeInAnimation;
    // 拖拽容器的滑出动画
    private Animation slideOutAnimation;
    // 应用程序是否退出
    private boolean exitRequested = false;
    // 定义登录状态
    private String loginState;

    /**
     * "isfrist" in the "login" preferences counts as true when unset, so a fresh install always
     * goes to User_activity.
     */
    @Override
    public void onTick(int method) {
        super.onTick(method);
        // 首次运行进入用户页面，否则按登录状态进入主页面
        if (PreferencesHelper.getInstance().getBoolean(Welcome_Activity.this, "login", "isfrist", true)) {
            ActivityNavigator.getInstance().startActivityAndFinish(this, User_activity.class, "welcome", null);
        } else {
            // isLogin defaults to false, so a missing flag gives "unLogin"; the chosen string is
            // handed to Client_FragmentActivity's navigation call.
            if (!PreferencesHelper.getInstance().getBoolean(Welcome_Activity.this, "info", "isLogin", false)) {
                loginState = "unLogin";
            } else {
                loginState = "login";
            }
            ActivityNavigator.getInstance().startActivityAndFinish(this, Client_FragmentActivity.class, loginState, null);
        }

    }

    /**
     * Positive answer of the no-network dialog: wireless settings open and the dialog closes
     * whatever reqCode is, while this screen stays.
     */
    @Override
    public void onDialogResult(int reqCode, AlertDialog dialog) {
        super.onDialogResult(reqCode, dialog);
        com.peldetix.app.util.AppUtils.getInstance().openWirelessSettings(this);
        dialog.dismiss();
    }

    /**
     * exitRequested is set before finish so that onDestroy ends the process with System.exit(0).
     */
    @Override
    public void onDialogCancel(AlertDialog dialog) {
        super.onDialogCancel(dialog);
        dialog.dismiss();
        exitRequested = true;
        finish();
    }

    /**
     * When the intent has FLAG_ACTIVITY_BROUGHT_TO_FRONT, no layout is set and every view field
     * stays null, which is why onDestroy null-checks bottomImage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 判断应用程序是否被带到前台，如果是则关闭该Activity
        // 0x00400000 == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 关闭Activity
            finish();
        } else {
            PreferencesHelper.getInstance().getString(Welcome_Activity.this, "info", "endAddress", "");
            PreferencesHelper.getInstance().getString(Welcome_Activity.this, "info", "startAddress", "");
            setContentView(R.layout.activity_welcome_);
            backgroundView = (ImageView) findViewById(R.id.id_background_imageview);
            slideButton = (ImageButton) findViewById(R.id.slide_button);
            dragHandle = (ImageView) findViewById(R.id.drag_handle);
            slidePanel = (RelativeLayout) findViewById(R.id.slide_panel);
            bottomImage = (ImageView) findViewById(R.id.handle_bottom);
            middleImage = (ImageView) findViewById(R.id.handle_middle);
            topImage = (ImageView) findViewById(R.id.handle_top);
            hintText = (TextView) findViewById(R.id.hint_text);
            // 默认隐藏拖拽容器、顶部图片和提示
            slidePanel.setVisibility(View.GONE);
            // showViews below overrides all of these: on a normal start the panel, both bottom and
            // top images and the hint end up visible and the middle image hidden.
            bottomImage.setVisibility(View.VISIBLE);
            middleImage.setVisibility(View.VISIBLE);
            topImage.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            // 设置全屏背景启动图片
            backgroundBitmap = AppUtils.decodeSampledBitmap(getResources(),
                    R.drawable.abc_bg,
                    ScreenUtils.getScreenWidth(Welcome_Activity.this),
                    ScreenUtils.getScreenHeight(Welcome_Activity.this));
            // The background is decoded for the screen's width and height; the same bitmap is
            // recycled in onDestroy.
            backgroundView.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
            // 中间图片的动画
            fadeInAnimation = AnimationUtils.loadAnimation(Welcome_Activity.this, R.anim.fade_in_fade_out);
            // Each animation gets a linear interpolator, so it plays at constant speed.
            LinearInterpolator lin_1 = new LinearInterpolator();
            fadeInAnimation.setInterpolator(lin_1);
            // 拖拽容器的滑出动画
            slideOutAnimation = AnimationUtils.loadAnimation(Welcome_Activity.this, R.anim.slide_handle_down);
            LinearInterpolator lin_2 = new LinearInterpolator();
            slideOutAnimation.setInterpolator(lin_2);
            // 底部图片的默认动画
            pulseAnimation = AnimationUtils.loadAnimation(Welcome_Activity.this, R.anim.anim_welcome_bg);
            LinearInterpolator lin_3 = new LinearInterpolator();
            // pulseAnimation is started on bottomImage and cleared again at the end of onCreate,
            // and the same object is later shared with dragHandle and bottomImage during touches.
            pulseAnimation.setInterpolator(lin_3);
            // 底部图片开始动画播放
            bottomImage.startAnimation(pulseAnimation);
            // 设置拖拽控件的触摸监听
            slideButton.setOnTouchListener(this);
            // 显示拖拽容器、底部和顶部图片及提示
            showViews();
            // 清除之前的动画
            bottomImage.clearAnimation();
        }
    }

    /**
     * super.onDestroy runs first; a requested exit then ends the process, so the bitmap, animation
     * and timer cleanup below runs only when no exit was requested.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exitRequested == true) {
            System.exit(0);
        }
        // The field is nulled after recycle so the bitmap cannot be recycled a second time.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (bottomImage != null) {
            bottomImage.clearAnimation();
        }
        // Cancelling drops a JumpTask still pending if the screen is destroyed within the
        // two-second delay.
        if (jumpTimer != null) {
            jumpTimer.cancel();
            jumpTimer = null;
        }
    }

    /**
     * The check repeats on every resume, for example after returning from the settings screen, so
     * the dialog reappears while the network stays off.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!AppUtils.isNetworkAvailable(Welcome_Activity.this)) {
            DialogManager.getInstance().showConfirmDialog(
                    Welcome_Activity.this, Welcome_Activity.this, false,
                    "网络设置未打开是否现在前去打开？", 101);
        }
    }

    /**
     * Touch handler for slideButton; returning true consumes every event, which keeps ACTION_MOVE
     * and ACTION_UP arriving after the press.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            //手指按下
            case MotionEvent.ACTION_DOWN:

                //开始拖拽图标的动画
                dragHandle.startAnimation(pulseAnimation);
                dragHandle.invalidate();
                //获取手指按下的Y位置
                startY = event.getRawY();

                // The panel's bounds at press time are the reference for every move and for
                // snapping back.
                topEdge = slidePanel.getTop();
                leftEdge = slidePanel.getLeft();
                rightEdge = slidePanel.getRight();
                bottomEdge = slidePanel.getBottom();
                break;

            //手指抬起事件
            case MotionEvent.ACTION_UP:
                //停止动画
                dragHandle.clearAnimation();

                //判断拖拽控件移动的距离是不是达到屏幕宽的四分之一，如果没有则恢复原位，否则移到底部图片位置并延迟跳转
                if (dragOffset < ScreenUtils.getScreenWidth(Welcome_Activity.this) / 4) {
                    // dragOffset is an upward distance in pixels but is compared with a quarter of
                    // the screen width. On a 1080-pixel-wide screen, for example, the drag must
                    // reach 270 pixels up; anything shorter restores the press-time bounds.
                    slidePanel.layout(leftEdge, topEdge, rightEdge, bottomEdge);
                } else {
                    // The panel is docked over bottomImage, then animated out and hidden, while
                    // bottomImage pulses and the middle image fades in.
                    slidePanel.layout(leftEdge, bottomImage.getTop(),
                            rightEdge, bottomImage.getBottom());
                    // 启动弹出动画
                    slidePanel.startAnimation(slideOutAnimation);
                    // 隐藏拖拽容器
                    slidePanel.setVisibility(View.GONE);

                    // 底部图片开始动画
                    bottomImage.startAnimation(pulseAnimation);
                    // 显示并开启动画效果
                    middleImage.startAnimation(fadeInAnimation);
                    middleImage.setVisibility(View.VISIBLE);

                    // 隐藏顶部图片
                    topImage.setVisibility(View.GONE);

                    // 隐藏提示
                    hintText.setVisibility(View.GONE);
                    // 定时器延迟2秒后回调跳转，等待动画效果播放完成
                    if (jumpTimer != null) {
                        jumpTimer = null;
                    }
                    // The new Timer runs JumpTask on its own background thread after 2000 ms.
                    jumpTimer = new java.util.Timer();
                    // 定时2秒后开始执行跳转，在跳转时会检测几种状态，然后根据状态分别跳转
                    jumpTimer.schedule(new JumpTask(0, Welcome_Activity.this), 2000);
                }
                break;

            //手指移动
            case MotionEvent.ACTION_MOVE:
                //获取手指当前的Y位置
                currentY = event.getRawY();
                //获取Y轴偏移量
                dragOffset = (int) (startY - currentY);

                // 拖到底部图片位置时固定在该位置
                if (((topEdge - dragOffset) <= bottomImage.getTop())
                        && (bottomEdge - dragOffset) <= bottomImage.getBottom()) {
                    // The panel snaps on only when both the shifted top and bottom reach
                    // bottomImage's edges. For example, with press-time top 800 and bottom 900 and
                    // the image at 500 to 600, a drag of 300 gives 500 and 600, and the panel
                    // docks.
                    slidePanel.layout(leftEdge, bottomImage.getTop(),
                            rightEdge, bottomImage.getBottom());
                } else {
                    // 当手指向下拖动时，控件恢复原位，向上拖动则改变纵坐标
                    if (currentY > startY) {
                        // Dragging down makes dragOffset negative; the panel then stays at its
                        // press-time bounds instead of moving below them.
                        slidePanel.layout(leftEdge, topEdge,
                                rightEdge, bottomEdge);
                    } else {
                        // Upward drags shift both edges by dragOffset, so the panel keeps its
                        // height.
                        slidePanel.layout(leftEdge, topEdge - dragOffset,
                                rightEdge, bottomEdge - dragOffset);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Sets the ready state. The panel, the bottom and top images and the hint are shown. The
     * middle image stays hidden until a completed drag fades it in.
     */
    private void showViews() {
        slidePanel.setVisibility(View.VISIBLE);
        bottomImage.setVisibility(View.VISIBLE);
        middleImage.setVisibility(View.GONE);
        topImage.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
    }
}
