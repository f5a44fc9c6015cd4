// Stand-in for the MPAndroidChart library's API (2.x), written for this project.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
