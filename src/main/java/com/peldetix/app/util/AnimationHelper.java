/*
 * Supplies view animations that share one linear interpolator, so they run at constant speed. The
 * loading animation is built once and reused, while other animations are loaded fresh on each
 * call.
 */
package com.peldetix.app.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.cn.pelveno.customer.R;

public class AnimationHelper {

    private static AnimationHelper instance;

    private LinearInterpolator interpolator = null;

    private Animation cachedAnimation = null;

    public AnimationHelper() {
        interpolator = new LinearInterpolator();
    }

    public static AnimationHelper getInstance() {
        if (instance == null) {
            instance = new AnimationHelper();
        }
        return instance;
    }

    // 获取正在加载时播放的动画
    public Animation getAnimation(Context context) {
        if (cachedAnimation == null) {
            // Loaded only on the first call; every later caller gets this same Animation object,
            // whatever context it passes.
            cachedAnimation = AnimationUtils.loadAnimation(context, R.anim.loadingview_rotate);
            cachedAnimation.setInterpolator(interpolator);
        }

        return cachedAnimation;
    }

    public void playAnimation(Context context, View target, int animationRes) {
        // A new Animation on each call, so views animated this way do not share animation state.
        Animation animation = AnimationUtils.loadAnimation(context, animationRes);
        animation.setInterpolator(interpolator);
        target.startAnimation(animation);
    }
}
