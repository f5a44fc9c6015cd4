package com.pritera.txwj.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with a coloured arc for progress/max and the number in the middle. setProgress lets the
 * arc and the number grow from 0 over the given time.
 */
public class CircleBar extends View {
	private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mMax = 100;
	private int mProgress;
	// What is drawn now; the animation moves both towards the progress.
	private float mSweep;
	private int mShownNumber;
	private ValueAnimator mAnimator;

	public CircleBar(Context context) {
		this(context, null);
	}

	public CircleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setColor(Color.rgb(230, 230, 230));
		mArcPaint.setStyle(Paint.Style.STROKE);
		mArcPaint.setStrokeCap(Paint.Cap.ROUND);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setColor(Color.DKGRAY);
	}

	public void setMax(int max) {
		mMax = max;
		invalidate();
	}

	/** Grows the arc to 360 * progress / max degrees in color over durationMs. */
	public void setProgress(final int progress, int durationMs, int color) {
		if (mAnimator != null)
			mAnimator.cancel();
		mProgress = progress;
		mArcPaint.setColor(color);
		final float sweep = 360f * progress / mMax;
		mAnimator = ValueAnimator.ofFloat(0f, 1f);
		mAnimator.setDuration(durationMs);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (Float) animation.getAnimatedValue();
				// At the last frame f is exactly 1, so sweep and number end exact.
				mSweep = f == 1f ? sweep : sweep * f;
				mShownNumber = f == 1f ? progress : Math.round(progress * f);
				invalidate();
			}
		});
		mAnimator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		float size = Math.min(w, h);
		if (size <= 0)
			return;
		float stroke = size / 10f;
		float cx = getPaddingLeft() + w / 2, cy = getPaddingTop() + h / 2;
		float r = (size - stroke) / 2;
		mRingPaint.setStrokeWidth(stroke);
		mArcPaint.setStrokeWidth(stroke);
		canvas.drawCircle(cx, cy, r, mRingPaint);
		mOval.set(cx - r, cy - r, cx + r, cy + r);
		// Starts at twelve o'clock and runs clockwise.
		canvas.drawArc(mOval, -90f, mSweep, false, mArcPaint);
		mTextPaint.setTextSize(r * 0.6f);
		float baseline = cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
		canvas.drawText(String.valueOf(mShownNumber), cx, baseline, mTextPaint);
	}
}
