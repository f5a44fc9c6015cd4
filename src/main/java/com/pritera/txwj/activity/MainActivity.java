/*
 * Runs the home screen. onCreate binds the views once and registers the activity as its scroll
 * view's listener. Each time the screen resumes, onResume checks the current backend user and
 * wires the click targets either to the member pages or to the login page. It then replaces both
 * embedded fragments. The static instance lets the login screen close this copy before starting a
 * fresh one.
 */
package com.pritera.txwj.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import com.pritera.txwj.R;
import com.pritera.txwj.model.User;
import com.pritera.txwj.utils.BaseActivity;
import com.pritera.txwj.utils.MainScrollView;

public class MainActivity extends BaseActivity implements MainScrollView.OnScrollListener {
	private MainScrollView myScrollView;
	private TextView user_name;
	private ImageView userhead1;
	private ImageView userhead2;
	private ImageView jiance;
	private ImageView ivfeedback;
	private LinearLayout chakanfangan;
	private RelativeLayout chakantizhi;
	/**
	 * Set in onCreate so that a successful login can finish this screen and start a new one.
	 */
	public static MainActivity instance = null;
	/**
	 * Time of the last back press that showed the exit toast. It starts at zero, so the first
	 * press always shows the toast.
	 */
	private long mExitTime;
	private TizhiFragment tizhifragment;
	private FanganFragment fanganfragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		instance = this;
		user_name = (TextView) findViewById(R.id.tv_user_name);
		jiance = (ImageView) findViewById(R.id.jiance);
		chakanfangan = (LinearLayout) findViewById(R.id.chakanfangan);
		chakantizhi = (RelativeLayout) findViewById(R.id.chakantizhi);
		userhead1 = (ImageView) findViewById(R.id.im_user_head1);
		userhead2 = (ImageView) findViewById(R.id.im_user_head2);
		ivfeedback = (ImageView) findViewById(R.id.iv_feedback);
		// The feedback icon and the small header avatar both start hidden, and onScroll reveals
		// them.
		ivfeedback.setVisibility(View.GONE);
		ivfeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,
						FeedbackActivity.class));
			}
		});
		userhead1.setVisibility(View.GONE);
		myScrollView = (MainScrollView) findViewById(R.id.myscrollview);
		myScrollView.setOnScrollListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This check runs on every resume, not in onCreate, so a login state changed on another
		// screen shows when the user comes back.
		BmobUser bmobUser = BmobUser.getCurrentUser(this);
		if (bmobUser != null) {
			User user = BmobUser.getCurrentUser(this, User.class);
			String mynickname = (String) BmobUser.getObjectByKey(
					MainActivity.this, "nickname");
			user_name.setText(mynickname);
			refreshUserhead(user.getUserhead(),
					userhead1);
			refreshUserhead(user.getUserhead(),
					userhead2);

			user_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.this,
							CenterActivity.class));
				}
			});

			jiance.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.this,
							QuestionActivity.class));
				}
			});

			chakantizhi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.this,
							TizhiActivity.class));
				}
			});

			chakanfangan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.this,
							FanganActivity.class));
				}
			});
		} else {
			user_name.setText("登录/注册");
			// A user who logged out while this screen was paused loses the member pages.
			chakantizhi.setOnClickListener(null);
			chakanfangan.setOnClickListener(null);
			user_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.this,
							LoginActivity.class));
				}
			});

			jiance.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.this,
							LoginActivity.class));
				}
			});

		}
		// Both branches reach these calls, so the two fragments are replaced with new instances on
		// every resume.
		setTizhiFragment();
		setFanganFragment();
	}

	public void gocenter(View v) {
		startActivity(new Intent(this, CenterActivity.class));
	}

	public void show(ImageView imageView) {
		imageView.setVisibility(View.VISIBLE);
	}

	public void hide(ImageView imageView) {
		imageView.setVisibility(View.GONE);
	}

	@Override
	public void onScroll(int scrollY) {
		// Between 100 and 140 nothing changes. At 120 the icons keep their current state, so they
		// appear at 140 or more and hide only at 100 or less.
		if (scrollY >= 140) {
			show(userhead1);
			show(ivfeedback);
		}
		if (scrollY <= 100) {
			hide(userhead1);
			hide(ivfeedback);
		}
	}

	private void setTizhiFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Each call makes a new fragment that replaces whatever the container holds, so its
		// content is built again.
		tizhifragment = new TizhiFragment();
		transaction.replace(R.id.id_fragment_tizhi, tizhifragment);
		transaction.commit();
		System.out.println("刷新体质");
	}

	private void setFanganFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		fanganfragment = new FanganFragment();
		transaction.replace(R.id.id_fragment_fangan, fanganfragment);
		transaction.commit();
		System.out.println("刷新方案");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With mExitTime at 1000 and a press at 2500, the gap is 1500, which is not over 2000,
			// so the activity finishes. A press at 3500 would show the toast again and restart the
			// window.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				ShowToast("再按一次退出程序");
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// The back key is consumed in both cases, so the default back handling never runs for
			// it. Other keys go to the superclass.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
