// Stand-in for the MPAndroidChart library's API (2.x), written for this project.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
	public enum XAxisPosition { TOP, BOTTOM }

	private XAxisPosition mPosition = XAxisPosition.BOTTOM;

	public void setPosition(XAxisPosition pos) { mPosition = pos; }
	public XAxisPosition getPosition() { return mPosition; }
}
