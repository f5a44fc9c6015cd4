// Stand-in for the MPAndroidChart library's API (2.x), written for this project.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarDataSet {
	private final ArrayList<BarEntry> mYVals;
	private final String mLabel;
	private int[] mColors = { 0xFF808080 };

	public BarDataSet(ArrayList<BarEntry> yVals, String label) {
		mYVals = yVals;
		mLabel = label;
	}

	public ArrayList<BarEntry> getYVals() { return mYVals; }
	public String getLabel() { return mLabel; }

	public void setColors(int[] colors) {
		mColors = colors;
	}

	/** The colour of the entry at that position in the set; the colours repeat when too few. */
	public int getColor(int index) { return mColors[index % mColors.length]; }
}
