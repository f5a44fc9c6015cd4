// Stand-in for the MPAndroidChart library's API (2.x), written for this project.
package com.github.mikephil.charting.components;

/** What every chart component shares: it can be switched off. */
public abstract class ComponentBase {
	private boolean mEnabled = true;

	public void setEnabled(boolean enabled) { mEnabled = enabled; }
	public boolean isEnabled() { return mEnabled; }
}
