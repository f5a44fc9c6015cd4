/*
 * Shows the activity_privacy_treaty layout as a screen and adds no behaviour beyond setting it.
 */
package com.pritera.txwj.activity;

import android.os.Bundle;

import com.pritera.txwj.R;
import com.pritera.txwj.utils.BaseActivity;

public class PrivacytreatyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_treaty);
	}

}
