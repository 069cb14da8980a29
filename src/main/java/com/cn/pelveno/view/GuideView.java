/*
 * Pages through full-screen guide pages added by code. When the user drags past the third page, it
 * opens Client_FragmentActivity with action "unLogin" and logs out. onOverScrolled records whether
 * the scroll has reached or passed 2 * pageWidth. onTouchEvent uses that record, and the drag
 * distance from the current page, when the finger lifts.
 */
package com.cn.pelveno.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cn.pelveno.customer.Client_FragmentActivity;
import com.alvilix.api.LoginManager;

@SuppressLint({"ClickableViewAccessibility", "NewApi"})
public class GuideView extends HorizontalScrollView {

	private LinearLayout pageContainer;

	private int pageWidth;
	private int pageHeight;
	// Scroll x of the current page's left edge; it changes only in whole pageWidth steps.
	private int pageOffset;
	private int pageCount;

	private Context context;
	private int swipeThreshold = 200;
	// Nothing in this class changes it from 1, so the not-consumed branch in onTouchEvent is not
	// reached here.
	private int lockState = 1; // 1左右滑动
	private boolean pastLastPage = false;
	private int overScrollX;
	private boolean initialized;

	public GuideView(Context context) {
		this(context, null);
	}

	// This constructor (also reached from the one above) records the context and the screen size
	// used for pages and thresholds. The three-argument constructor leaves context null and both
	// sizes at 0.
	public GuideView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		DisplayMetrics dm = context.getApplicationContext().getResources()
				.getDisplayMetrics();
		pageWidth = dm.widthPixels;
		pageHeight = dm.heightPixels;
	}

	public GuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void smoothScrollToOffset(int offset) {
		smoothScrollTo(offset + pageOffset, 0);
	}

	private int getBaseScrollX() {
		return getScrollX() - pageOffset;
	}

	public void addPage(View v) {
		addPage(v, -1);
	}

	public void addPage(View v, int i) {
		if (!initialized) {
			// The first child must already be a LinearLayout from the layout file before the first
			// addPage; all pages go into it.
			pageContainer = (LinearLayout) getChildAt(0);
			initialized = true;
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pageWidth, pageHeight);
		if (i == -1) {
			pageContainer.addView(v, params);
		} else {
			pageContainer.addView(v, i, params);
		}
		pageCount ++;
	}

	public int getPageCount() {
		return pageCount;
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		if ((scrollX == 2 * pageWidth && clampedX)|| scrollX > pageWidth * 2) {
			overScrollX = scrollX;
			pastLastPage = true;
		} else {
			overScrollX = 0;
			pastLastPage = false;
		}

		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean consume;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			consume = super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_UP:
			// With pageWidth 1080, dragging until scrollX is at the limit of 2160 or beyond it
			// sets pastLastPage; lifting then starts the activity and logs out, and the snap logic
			// below still runs.
			if (pastLastPage && overScrollX >= 2 * pageWidth) {
				Intent intent = new Intent(context, Client_FragmentActivity.class);
				intent.setAction("unLogin");
				context.startActivity(intent);
				
				LoginManager.logout();
			}
			// UP is not passed to super, so the scroll view's own fling never runs and only these
			// snaps move it.
			int baseScrollX = getBaseScrollX();
			if (baseScrollX > swipeThreshold) {
				// Scroll first, then move pageOffset, because smoothScrollToOffset adds the old
				// offset: offset 1080 and a 320 px drag scroll to 2160, then offset becomes 2160.
				smoothScrollToOffset(pageWidth);
				pageOffset += pageWidth;
			} else if (baseScrollX > 0) {
				smoothScrollToOffset(0);
			} else if (baseScrollX > -swipeThreshold) {
				smoothScrollToOffset(0);
			} else if (lockState == 0) {
				consume = false;
				break;
			} else {
				smoothScrollToOffset(-pageWidth);
				pageOffset -= pageWidth;
			}
			consume = true;
			break;
		default:
			consume = super.onTouchEvent(event);
			break;
		}

		return consume;
	}
}
