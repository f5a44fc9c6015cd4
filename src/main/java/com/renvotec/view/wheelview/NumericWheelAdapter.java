package com.renvotec.view.wheelview;

/** The whole numbers from minValue to maxValue, as items of a WheelView. */
public class NumericWheelAdapter {
	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return Math.max(0, maxValue - minValue + 1);
	}

	/** The number at that index as text, or null outside the range. */
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount())
			return null;
		return Integer.toString(minValue + index);
	}
}
