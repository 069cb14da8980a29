package com.cn.pelveno.until;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

@SuppressLint("ClickableViewAccessibility") 
public class OnTounchButton {

	/**
	 * Swaps background resources while pressed. Only DOWN, UP and CANCEL change it; other actions
	 * leave the current background.
	 */
	public static void setTouchBackground(View view,
			final int background, final int press) {
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_DOWN) {  
					v.setBackgroundResource(press);  
		        } else if (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) {  
		        	v.setBackgroundResource(background);  
		        }  
				// Returning false lets the view's own handling, including click listeners, still
				// run.
				return false;
			}
		});
	}
}
