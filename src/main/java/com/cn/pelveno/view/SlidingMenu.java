/*
 * Holds one LinearLayout child with a menu as its first child and the content as its second;
 * scroll x 0 shows the menu and maxScroll hides it. The first measure sizes the menu to the screen
 * width minus rightMargin and the content to the screen width. The first changed layout scrolls to
 * the matching state, and every scroll rescales both panes. openMenu, closeMenu and the
 * finger-lift snap set isOpen and save it to preferences "menuStauts" under "isOpen".
 */
package com.cn.pelveno.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cn.pelveno.customer.R;
import com.cn.pelveno.until.ScreenUtils;
import com.nineoldandroids.view.ViewHelper;
import com.peldetix.app.util.PreferencesHelper;

/**
 * 剖析自定义属性：
 * 1、定义attrs,根据需求定义要设置的属性
 * 2、在布局中使用自定义属性
 * 3、在View的构造方法中获得用户配置的属性
 * 4、在View方法中使用获取到的属性
 * 
 */
@SuppressLint("ClickableViewAccessibility")
public class SlidingMenu extends HorizontalScrollView {

	private int screenWidth;
	/**
	 * 主菜单和内容区域
	 */
	private ViewGroup menuView, contentView;
	private int rightMargin;
	/**
	 * Both the menu width and the closed scroll position, e.g. a 1080 px screen with a 150 px
	 * margin gives 930.
	 */
	private int maxScroll;
	/**
	 * Half of maxScroll, e.g. 465; a lift past it closes the menu.
	 */
	private int snapThreshold;
	private boolean laidOut;
	private boolean isOpen;
	private boolean edgeTouch = false;

	public SlidingMenu(Context context) {
		this(context, null);
	}
	
	public SlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 构造方法中获取自定义属性：
	 * 1、把自定义属性通过TypedArray得到
	 * 2、遍历所有属性，取出我们要使用的值
	 * 3、把私有类变量赋属性值
	 * 4、使用TypedArray的recycle()方法释放获取的值
	 */
	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Read once, here, and used for every size and edge zone afterwards.
		screenWidth = ScreenUtils.getScreenWidth(context);
		//1、把自定义属性通过TypedArray得到
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.SlidingMenu, defStyle, 0);

		int n = ta.getIndexCount();
		// 默认为50dp, kept when the layout sets no rightPadding
		rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f,
				getResources().getDisplayMetrics());
		//2、遍历所有属性，取出我们要使用的值
		for (int i = 0; i < n; i++) {
			int index = ta.getIndex(i);
			switch (index) {
			case R.styleable.SlidingMenu_rightPadding:
				// 默认为50dp
				rightMargin = ta.getDimensionPixelSize(index,
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 50f,
								getResources().getDisplayMetrics()));
				break;
			}
		}
		//4、使用TypedArray的recycle()方法释放获取的值
		ta.recycle();
	}

	/**
	 * 打开菜单
	 */
	public void openMenu() {
		if (isOpen) {
			return;
		}
		smoothScrollTo(0, 0);
		isOpen = true;
		PreferencesHelper.getInstance().putBoolean(getContext(), "menuStauts","isOpen", isOpen);
	}

	/**
	 * 关闭菜单
	 */
	public void closeMenu() {
		// Unlike openMenu, this saves the state even when the menu was already closed.
		if (isOpen) {
			smoothScrollTo(maxScroll, 0);
			isOpen = false;
		}
		PreferencesHelper.getInstance().putBoolean(getContext(), "menuStauts","isOpen", isOpen);
	}

	/**
	 * 切换菜单
	 */
	public void toggle() {
		if (isOpen) {
			closeMenu();
		} else {
			openMenu();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event asks the parent not to intercept, so an enclosing scroller does not take the
		// drag from the menu.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Edge zones are the outer 1/25 of the screen on each side, e.g. x <= 43 or x >= 993 on a
		// 1080 px screen; there the disallow request is lifted so parents can intercept.
		if (e.getX() <= screenWidth / 25 || e.getX() >= screenWidth * 23 / 25) {
			edgeTouch = true;
		} else {
			edgeTouch = false;
		}
		if (edgeTouch) {
			requestDisallowInterceptTouchEvent(false);// 不阻止滑动事件传递到父布局
		}

		else {
			requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(e);
	}

	/**
	 * 布局改变时调用，本方法中屏幕刚打开时隐藏主菜单
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Every layout with changed bounds jumps to the position of the current state: closed at
		// first, and open again while the menu is open.
		if (changed) {
			this.scrollTo(isOpen ? 0 : maxScroll, 0);
			laidOut = true;
		}
	}

	/**
	 * 测量自己的宽和高的时候会调用本方法
	 * 更改主菜单和内容区域的宽度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Runs only before the first layout, so the widths are fixed once and later measures keep
		// them.
		if (!laidOut) {

			// 获取主菜单和内容区域
			LinearLayout container = (LinearLayout) getChildAt(0);
			menuView = (ViewGroup) container.getChildAt(0);
			contentView = (ViewGroup) container.getChildAt(1);

			// 重新制定menu宽度
			maxScroll = screenWidth - rightMargin;
			snapThreshold = maxScroll / 2;// 菜单弹回与不弹回的界限

			menuView.getLayoutParams().width = maxScroll;
			contentView.getLayoutParams().width = screenWidth;

		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 动画效果特别关键的一个方法
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		//缩放：0-1
		float scale = l * 1.0f / maxScroll;
		float menuScale = 1.0f - 0.3f * scale;
		float contentScale = 0.8f + 0.2f * scale;
		ViewHelper.setScaleX(menuView,menuScale);
		ViewHelper.setScaleY(menuView,menuScale);
		ViewHelper.setAlpha(menuView, 0.6f+0.4f * (1 - scale));
		ViewHelper.setTranslationX(menuView,scale*maxScroll*0.7f);
		// The content shrinks toward its left edge at mid-height.
		ViewHelper.setPivotX(contentView,0);
		ViewHelper.setPivotY(contentView,contentView.getHeight()/2);
		ViewHelper.setScaleX(contentView,contentScale);
		ViewHelper.setScaleY(contentView,contentScale);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean consume;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			consume = super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_UP:
			// UP is not passed to super, so there is no fling and the menu always settles fully
			// open or fully closed.
			if (this.getScrollX() > snapThreshold) {
				// 菜单隐藏超过一半，关闭菜单
				smoothScrollTo(maxScroll, 0);
				isOpen= false;
			} else {
				smoothScrollTo(0, 0);
				isOpen= true;
			}
			PreferencesHelper.getInstance().putBoolean(getContext(), "menuStauts","isOpen", isOpen);
			consume = true;
			break;
		default:
			consume = super.onTouchEvent(event);
			break;
		}
		return consume;
	}

}
