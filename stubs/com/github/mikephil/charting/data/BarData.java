// Stand-in for the MPAndroidChart library's API (2.x), written for this project.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarData {
	private final ArrayList<String> mXVals;
	private final ArrayList<BarDataSet> mDataSets;

	public BarData(ArrayList<String> xVals, ArrayList<BarDataSet> dataSets) {
		mXVals = xVals;
		mDataSets = dataSets;
	}

	public ArrayList<String> getXVals() { return mXVals; }
	public ArrayList<BarDataSet> getDataSets() { return mDataSets; }

	/** The largest entry value over all sets (0 when none is above 0). */
	public float getYMax() {
		float max = 0f;
		for (BarDataSet set : mDataSets) {
			for (BarEntry e : set.getYVals())
				max = Math.max(max, e.getVal());
		}
		return max;
	}
}
