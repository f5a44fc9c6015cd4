/*
 * Turns a WheelView found inside a given view into a numeric picker for height in cm or weight in
 * kg. The range bounds are static, so every instance shares them. The init methods turn a value
 * into a wheel index by subtracting the start bound, and the getters add it back. The bounds
 * therefore must not change between init and read, and screenheight must be set before init.
 */
package com.renvotec.view.wheelview;

import android.view.View;

import com.pritera.txwj.R;

public class WheelHW {
	private View view;
	private WheelView wv_height;
	private WheelView wv_weight;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	private static  int START_HEIGHT = 140;
	private static  int END_HEIGHT = 200;
	private static  int START_WEIGHT = 40;
	private static  int END_WEIGHT = 120;

	public static int getSTART_HEIGHT() {
		return START_HEIGHT;
	}

	public static void setSTART_HEIGHT(int start_height) {
		START_HEIGHT = start_height;
	}

	public static int getEND_HEIGHT() {
		return END_HEIGHT;
	}

	public static void setEND_HEIGHT(int end_height) {
		END_HEIGHT = end_height;
	}

	public static int getSTART_WEIGHT() {
		return START_WEIGHT;
	}

	public static void setSTART_WEIGHT(int start_weight) {
		START_WEIGHT = start_weight;
	}

	public static int getEND_WEIGHT() {
		return END_WEIGHT;
	}

	public static void setEND_WEIGHT(int end_weight) {
		END_WEIGHT = end_weight;
	}

	// 屏幕具高度
	public int screenheight;

	public WheelHW(View view) {
		super();
		this.view = view;
		setView(view);
	}

	public void initHeightPicker(int height) {
		wv_height = (WheelView) view.findViewById(R.id.hw);
		wv_height.setAdapter(new NumericWheelAdapter(START_HEIGHT, END_HEIGHT));
		wv_height.setCyclic(false);
		wv_height.setLabel("cm");
		// The index is relative to the start bound, so a height of 170 selects index 30.
		wv_height.setCurrentItem(height-START_HEIGHT);

		// Integer division runs first, so a screenheight of 1920 gives 19 * 3 = 57; an unset
		// screenheight gives 0.
		int textSize = screenheight / 100 * 3;
		wv_height.TEXT_SIZE = textSize;
	}
	public void initWeightPicker(int weight) {
		wv_weight = (WheelView) view.findViewById(R.id.hw);
		wv_weight.setAdapter(new NumericWheelAdapter(START_WEIGHT, END_WEIGHT));
		wv_weight.setCyclic(false);
		wv_weight.setLabel("kg  ");
		wv_weight.setCurrentItem(weight-START_WEIGHT);

		int textSize = screenheight / 100 * 3;
		wv_weight.TEXT_SIZE = textSize;
	}
	/**
	 * 获取身高
	 * @return
	 */
	public String getHeight() {
		// This fails unless initHeightPicker was called first.
		return String.valueOf(wv_height.getCurrentItem()+START_HEIGHT);
	}
	/**
	 * 获取体重
	 * @return
	 */
	public String getWeight() {
		// Index 25 with START_WEIGHT 40 returns "65".
		return String.valueOf(wv_weight.getCurrentItem()+START_WEIGHT);
	}
}
