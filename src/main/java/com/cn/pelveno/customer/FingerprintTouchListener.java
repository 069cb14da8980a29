/*
 * Drives the fingerprint slide gesture on MainActivity. DOWN records the start point, the screen
 * size and the move layout's bounds, and fades in the outer ring. MOVE shifts the layout up by the
 * distance the finger rose. UP either opens TheMain_Activity and finishes this screen, or snaps
 * the layout back and fades the ring out. Offsets and start coordinates live on the activity; the
 * start bounds live here.
 */
package com.cn.pelveno.customer;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.cn.pelveno.until.ScreenUtils;

/**
 * 指纹按钮触摸监听类: dragging the fingerprint button up lifts the move layout with it. Released
 * more than a quarter of the screen height up, it opens the home screen; otherwise the layout
 * goes back to where it started.
 */
class FingerprintTouchListener implements View.OnTouchListener {
	final MainActivity activity;
	// Bounds of the move layout when the finger went down.
	private int startLeft, startTop, startRight, startBottom;

	FingerprintTouchListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.touchStartX = event.getRawX();
			activity.touchStartY = event.getRawY();
			activity.offsetX = 0;
			activity.offsetY = 0;
			activity.screenWidth = ScreenUtils.getScreenWidth(activity);
			activity.screenHeight = ScreenUtils.getScreenHeight(activity);
			// The bounds are taken at each DOWN, so every drag starts from where the layout sits
			// at that moment.
			startLeft = activity.moveLayout.getLeft();
			startTop = activity.moveLayout.getTop();
			startRight = activity.moveLayout.getRight();
			startBottom = activity.moveLayout.getBottom();
			activity.outerQuanImage.startAnimation(activity.alphaInAnimation);
			break;
		case MotionEvent.ACTION_MOVE:
			// Offsets are start minus current, so a finger moving up gives a positive offsetY.
			activity.offsetX = (int) (activity.touchStartX - event.getRawX());
			activity.offsetY = (int) (activity.touchStartY - event.getRawY());
			// 只能向上拖动，向下时停在原位
			if (activity.offsetY > 0) {
				// Top and bottom shift by the same amount, so the layout keeps its height and only
				// moves vertically.
				activity.moveLayout.layout(startLeft, startTop - activity.offsetY, startRight,
						startBottom - activity.offsetY);
			} else {
				activity.moveLayout.layout(startLeft, startTop, startRight, startBottom);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Example: on a 1920 px high screen the finger must rise more than 480 px. Integer
			// division rounds the quarter down.
			if (activity.offsetY > activity.screenHeight / 4) {
				// 进入主界面
				activity.startActivity(new Intent(activity, TheMain_Activity.class));
				activity.finish();
				// The transition is set right after finish, so it applies to this switch of
				// screens.
				activity.overridePendingTransition(R.anim.anim_in_lefttoright, R.anim.anim_out_lefttoright);
			} else {
				// 恢复原位
				activity.moveLayout.layout(startLeft, startTop, startRight, startBottom);
				// The ring fades out only when the layout snaps back. The forward path leaves the
				// screen instead.
				activity.outerQuanImage.startAnimation(activity.alphaOutAnimation);
			}
			activity.offsetY = 0;
			break;
		default:
			break;
		}
		// The gesture is consumed so the button keeps receiving MOVE and UP.
		return true;
	}
}
