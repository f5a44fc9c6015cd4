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
		return maxValue - minValue + 1;
	}

	/** The number at that index as text. */
	public String getItem(int index) {
		return Integer.toString(minValue + index);
	}
}
