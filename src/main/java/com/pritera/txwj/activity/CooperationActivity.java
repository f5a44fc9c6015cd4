/*
 * Shows the static cooperation page from its layout, with no views looked up and no listeners or
 * state kept.
 */
package com.pritera.txwj.activity;

import android.os.Bundle;

import com.pritera.txwj.R;
import com.pritera.txwj.utils.BaseActivity;

public class CooperationActivity extends BaseActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cooperation);
	}
}
