/*
 * Builds the personal centre screen. onCreate only looks up the views. onResume runs each time the
 * screen comes back to the front: it reads the cached Bmob user and rebinds the click listeners to
 * match. With a user, it fills in the nickname and head image, and the exit and user rows log out
 * or open profile editing. Without a user, exit only shows a toast and the user row opens login.
 * The service process, invite and about rows open their screens in both cases.
 */
package com.pritera.txwj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import com.pritera.txwj.R;
import com.pritera.txwj.model.User;
import com.pritera.txwj.utils.BaseActivity;

public class CenterActivity extends BaseActivity {

	private RelativeLayout userLayout;
	private RelativeLayout fuwuLayout;
	private RelativeLayout inviteLayout;
	private RelativeLayout aboutLayout;
	private ImageView userhead3;
	private TextView user_name;
	private Button exit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center);
		user_name=(TextView) findViewById(R.id.tv_user_name);
		userhead3=(ImageView) findViewById(R.id.im_user_head3);
		fuwuLayout=(RelativeLayout) findViewById(R.id.fuwu);
		inviteLayout=(RelativeLayout) findViewById(R.id.invite_friend);
		aboutLayout=(RelativeLayout) findViewById(R.id.about);
		userLayout=(RelativeLayout) findViewById(R.id.rl_user);
		exit=(Button) findViewById(R.id.bt_exit);
	}
	
	/**
	 * Binding here rather than in onCreate means a login or logout done on another screen takes
	 * effect when the user returns, because each setOnClickListener call replaces the listener
	 * bound earlier.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		BmobUser bmobUser=BmobUser.getCurrentUser(CenterActivity.this);
		if(bmobUser!=null){
			//允许用户使用应用
			User user=BmobUser.getCurrentUser(CenterActivity.this, User.class);
			// The nickname is read by key from the current user through BmobUser.getObjectByKey,
			// separately from the User object fetched on the line above.
			String mynickname=(String) BmobUser.getObjectByKey(CenterActivity.this, "nickname");
			user_name.setText(mynickname);
			refreshUserhead(user.getUserhead(), userhead3);
			//退出登录
			exit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Order matters: log out first, then close the existing main screen through
					// its static instance (none if no main screen has been made since the process
					// started) and start a new one that sees no user, and finally close this screen.
					BmobUser.logOut(CenterActivity.this);
					if (MainActivity.instance != null) {
						MainActivity.instance.finish();
					}
					startActivity(new Intent(CenterActivity.this,MainActivity.class));
					finish();
				}
			});
			//跳转到个人信息编辑页面
			userLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(CenterActivity.this,UserActivity.class));
				}
			});
			
		}else{
			// Logged out, the exit button does nothing but show a toast, and the user row leads to
			// login instead of profile editing.
			exit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShowToast("请先登录");
				}
			});
			userLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(CenterActivity.this,LoginActivity.class));
				}
			});
		}
		//服务历程
		fuwuLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This row and the two below are bound outside the user check, so they work
				// whether or not anyone is logged in.
				startActivity(new Intent(CenterActivity.this,FuwuliuchengActivity.class));
			}
		});
		//邀请好友
		inviteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CenterActivity.this,InviteActivity.class));
			}
		});
		//跳转到关于界面
		aboutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CenterActivity.this,AboutActivity.class));

			}
		});
	}
}
