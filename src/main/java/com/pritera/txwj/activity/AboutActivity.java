/*
 * Shows the about screen and turns five rows of its layout into links. Each row starts one fixed
 * screen: join us, cooperation, feedback, terms of use or privacy terms. No state is kept, and
 * each tap starts a new screen on top of this one.
 */
package com.pritera.txwj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pritera.txwj.R;
import com.pritera.txwj.utils.BaseActivity;

public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		//设置"加入我们"的点击监听
		RelativeLayout joinUs = (RelativeLayout) findViewById(R.id.go_join_us);
		RelativeLayout cooperation =(RelativeLayout) findViewById(R.id.go_cooperation);
		RelativeLayout feedback =(RelativeLayout) findViewById(R.id.go_feedback);
		RelativeLayout useTreaty =(RelativeLayout) findViewById(R.id.go_use_treaty);
		RelativeLayout privacyTreaty = (RelativeLayout) findViewById(R.id.go_privacy_treaty);
		// All five ids must stay in activity_about. findViewById returns null for a missing id,
		// and the setOnClickListener call on it would then throw while the screen is being
		// created.
		joinUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AboutActivity.this,JoinActivity.class));
			}
		});
		cooperation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AboutActivity.this,CooperationActivity.class));
			}
		});
		feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AboutActivity.this,FeedbackActivity.class));
			}
		});
		useTreaty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AboutActivity.this,UsetreatyActivity.class));
			}
		});
		privacyTreaty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AboutActivity.this,PrivacytreatyActivity.class));
			}
		});
	}
}
