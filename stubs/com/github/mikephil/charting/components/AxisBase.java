// Stand-in for the MPAndroidChart library's API (2.x), written for this project.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/** Grid line settings shared by both axes. */
public abstract class AxisBase extends ComponentBase {
	private boolean mDrawGridLines = true;
	// null while the grid lines are solid.
	private DashPathEffect mGridDashPathEffect;

	public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
	public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
	public DashPathEffect getGridDashPathEffect() { return mGridDashPathEffect; }

	public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
		mGridDashPathEffect = new DashPathEffect(new float[] { lineLength, spaceLength }, phase);
	}
}
