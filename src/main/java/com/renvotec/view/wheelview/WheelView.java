package com.renvotec.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel of the adapter's items built on the platform NumberPicker: the value is the item
 * index, each item is shown as its text followed by the label.
 */
public class WheelView extends NumberPicker {
	/** Text size in pixels; taken up before the next measure or draw when above 0. */
	public int TEXT_SIZE;

	private NumericWheelAdapter adapter;
	private String label = "";
	// The size last handed to the picker, so that applying it does not invalidate forever.
	private int appliedTextSize;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		updateItems();
	}

	public void setCyclic(boolean cyclic) {
		setWrapSelectorWheel(cyclic);
	}

	public void setLabel(String label) {
		this.label = label;
		updateItems();
	}

	public void setCurrentItem(int index) {
		setValue(index);
	}

	public int getCurrentItem() {
		return getValue();
	}

	private void updateItems() {
		// setLabel may come before setAdapter.
		if (adapter == null)
			return;
		int count = adapter.getItemsCount();
		String[] values = new String[count];
		for (int i = 0; i < count; i++)
			values[i] = adapter.getItem(i) + label;
		// The picker checks the values against the range, so clear them before changing it.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(count - 1);
		setDisplayedValues(values);
	}

	private void applyTextSize() {
		if (TEXT_SIZE > 0 && TEXT_SIZE != appliedTextSize) {
			appliedTextSize = TEXT_SIZE;
			setTextSize(TEXT_SIZE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		applyTextSize();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		applyTextSize();
		super.onDraw(canvas);
	}
}
