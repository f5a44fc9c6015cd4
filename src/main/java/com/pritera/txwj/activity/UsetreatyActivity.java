/*
 * Shows the activity_use_treaty layout on top of BaseActivity's setup; super.onCreate runs first,
 * and nothing else is done.
 */
package com.pritera.txwj.activity;

import android.os.Bundle;

import com.pritera.txwj.R;
import com.pritera.txwj.utils.BaseActivity;

public class UsetreatyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_treaty);
    }
}
