/*
 * Draws a horizontal progress bar as rounded rectangles: a grey track always, and, once a maximum
 * is set, a border and a blue fill covering progress / maxProgress of the width. onMeasure fixes
 * the size the drawing uses. setProgress triggers a redraw but setMaxProgress does not, so the
 * maximum should be set before the first progress.
 */
package com.cn.pelveno.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("DrawAllocation")
public class MyDownLoadView extends View {

	private Paint paint;
	private int viewWidth;
	private int viewHeight;
	private float progress;
	private float maxProgress;
	private float ratio;

	public MyDownLoadView(Context context) {
		super(context);
		initPaint();
	}

	public MyDownLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();

	}

	public MyDownLoadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();

	}

	private int dpToPx(int dp) {
		// Rounds half away from zero, e.g. 15 dp at density 2.75 is 41.25 + 0.5 = 41 px.
		return (int) (dp * getContext().getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f
				: -0.5f));
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(Color.parseColor("#D8D8D8"));
		canvas.drawRoundRect(new RectF(2, 2, viewWidth - 2, viewHeight - 2),
				viewHeight / 2, viewHeight / 2, paint);
		// A zero maximum draws only the track. Nothing clamps the ratio, so progress above the
		// maximum draws the fill past the track's end; with width 400 and progress 30 of 100, the
		// fill ends at 0.3 * 398 = 119.4 px.
		if (maxProgress != 0) {
			ratio = progress / maxProgress;
			paint.setColor(Color.parseColor("#CECECE"));
			canvas.drawRoundRect(
					new RectF(1, 1, ratio * (viewWidth - 1), viewHeight - 1),
					viewHeight / 2, viewHeight / 2, paint);
			paint.setColor(Color.parseColor("#58A5DD"));
			canvas.drawRoundRect(
					new RectF(2, 2, ratio * (viewWidth - 2), viewHeight - 2),
					viewHeight / 2, viewHeight / 2, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpezSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		// An UNSPECIFIED width gives 0.
		if (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST) {
			this.viewWidth = widthSpecSize;
		} else {
			this.viewWidth = 0;
		}

		// Without an exact height the bar is 15 dp tall.
		if (heightSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.AT_MOST) {
			this.viewHeight = dpToPx(15);
		} else {
			this.viewHeight = heightSpezSize;
		}

		setMeasuredDimension(viewWidth, viewHeight);
	}

	public void setMaxProgress(float progress) {
		this.maxProgress = progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

}
