/*
 * Shows the activity_join_us layout as a screen and adds no behaviour of its own.
 */
package com.pritera.txwj.activity;

import android.os.Bundle;

import com.pritera.txwj.R;
import com.pritera.txwj.utils.BaseActivity;

public class JoinActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_us);
	}

}
