// Stand-in for the MPAndroidChart library's API (2.x), written for this project.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * A plain bar chart: one bar per entry in the slot of its x index, scaled to the largest value,
 * with the value as a whole number above it. It has no gestures; the touch flags are only kept
 * (touch off makes it ignore touches). The x axis draws labels only, no grid lines.
 */
public class BarChart extends View {
	private static final int GRID_STEPS = 4;

	private final Legend mLegend = new Legend();
	private final XAxis mXAxis = new XAxis();
	private final YAxis mAxisLeft = new YAxis();
	private final YAxis mAxisRight = new YAxis();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private BarData mData;
	private String mDescription;
	private boolean mTouchEnabled = true, mDragEnabled = true, mScaleEnabled = true, mPinchZoom;
	private boolean mDrawGridBackground, mDrawBarShadow;
	// Share of the bar heights shown, 0..1; animateY moves it.
	private float mPhaseY = 1f;
	private ValueAnimator mAnimator;

	public BarChart(Context context) {
		this(context, null);
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTextPaint.setColor(Color.DKGRAY);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f,
				getResources().getDisplayMetrics()));
	}

	public void setDescription(String desc) { mDescription = desc; invalidate(); }
	public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
	public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
	public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
	public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }
	public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; invalidate(); }
	public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; invalidate(); }
	public void setData(BarData data) { mData = data; invalidate(); }
	public Legend getLegend() { return mLegend; }
	public XAxis getXAxis() { return mXAxis; }
	public YAxis getAxisLeft() { return mAxisLeft; }
	public YAxis getAxisRight() { return mAxisRight; }

	/** Grows the bars from nothing to their full height over that many milliseconds. */
	public void animateY(int durationMillis) {
		if (mAnimator != null)
			mAnimator.cancel();
		mAnimator = ValueAnimator.ofFloat(0f, 1f);
		mAnimator.setDuration(durationMillis);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mPhaseY = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		mPhaseY = 0f;
		mAnimator.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mTouchEnabled && super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mData == null)
			return;
		float textH = mTextPaint.getFontSpacing();
		boolean xLabels = mXAxis.isEnabled() && !mData.getXVals().isEmpty();
		boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
		boolean hasLegend = mLegend.isEnabled();
		boolean hasDesc = mDescription != null && mDescription.length() > 0;
		// Room is kept for the value text above the tallest bar, the x labels and a last row
		// holding the legend (left) and the description (right).
		float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
		float top = getPaddingTop() + textH + (xLabels && xTop ? textH : 0);
		float bottom = getHeight() - getPaddingBottom() - (xLabels && !xTop ? textH : 0)
				- (hasLegend || hasDesc ? textH : 0);
		if (right <= left || bottom <= top)
			return;

		if (mDrawGridBackground) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.rgb(240, 240, 240));
			canvas.drawRect(left, top, right, bottom, mPaint);
		}
		drawGrid(canvas, mAxisLeft, left, top, right, bottom);
		drawGrid(canvas, mAxisRight, left, top, right, bottom);

		int slots = mData.getXVals().size();
		for (BarDataSet set : mData.getDataSets())
			for (BarEntry e : set.getYVals())
				slots = Math.max(slots, e.getXIndex() + 1);
		if (slots == 0)
			return;
		float slotW = (right - left) / slots;
		// Several sets share each slot side by side.
		int setCount = mData.getDataSets().size();
		float barW = slotW * 0.7f / Math.max(1, setCount);
		float max = mData.getYMax() > 0 ? mData.getYMax() : 1f;
		mPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		for (int s = 0; s < setCount; s++) {
			BarDataSet set = mData.getDataSets().get(s);
			for (int i = 0; i < set.getYVals().size(); i++) {
				BarEntry e = set.getYVals().get(i);
				float x0 = left + slotW * e.getXIndex() + slotW * 0.15f + barW * s;
				if (mDrawBarShadow) {
					mPaint.setColor(Color.rgb(215, 215, 215));
					canvas.drawRect(x0, top, x0 + barW, bottom, mPaint);
				}
				float y = bottom - (bottom - top) * Math.max(0f, e.getVal()) / max * mPhaseY;
				mPaint.setColor(set.getColor(i));
				canvas.drawRect(x0, y, x0 + barW, bottom, mPaint);
				canvas.drawText(String.valueOf(Math.round(e.getVal())), x0 + barW / 2,
						y - mTextPaint.descent(), mTextPaint);
			}
		}

		if (xLabels) {
			float y = (xTop ? getPaddingTop() : bottom) - mTextPaint.ascent();
			for (int i = 0; i < mData.getXVals().size(); i++)
				canvas.drawText(mData.getXVals().get(i), left + slotW * (i + 0.5f), y, mTextPaint);
		}
		float rowY = getHeight() - getPaddingBottom() - mTextPaint.descent();
		if (hasLegend)
			drawLegend(canvas, left, rowY, textH);
		if (hasDesc) {
			mTextPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(mDescription, right, rowY, mTextPaint);
		}
	}

	/** Horizontal lines at even steps of the value range, dashed when the axis asks for it. */
	private void drawGrid(Canvas canvas, YAxis axis, float left, float top, float right, float bottom) {
		if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled())
			return;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.LTGRAY);
		mPaint.setPathEffect(axis.getGridDashPathEffect());
		for (int i = 0; i <= GRID_STEPS; i++) {
			float y = bottom - (bottom - top) * i / GRID_STEPS;
			canvas.drawLine(left, y, right, y, mPaint);
		}
		mPaint.setPathEffect(null);
	}

	/** Each labelled set: a square in its first colour, then its label; unlabelled sets are left out. */
	private void drawLegend(Canvas canvas, float x, float baseline, float textH) {
		float box = textH * 0.6f;
		mPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setTextAlign(Paint.Align.LEFT);
		for (BarDataSet set : mData.getDataSets()) {
			if (set.getLabel() == null || set.getLabel().length() == 0)
				continue;
			mPaint.setColor(set.getColor(0));
			canvas.drawRect(x, baseline - box, x + box, baseline, mPaint);
			x += box * 1.5f;
			canvas.drawText(set.getLabel(), x, baseline, mTextPaint);
			x += mTextPaint.measureText(set.getLabel()) + box * 2;
		}
	}
}
