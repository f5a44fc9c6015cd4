package com.pritera.txwj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.SaveListener;

import com.pritera.txwj.R;
import com.pritera.txwj.utils.BaseActivity;

public class LoginActivity extends BaseActivity {
	private EditText num;
	private EditText pwd;
	private Button login;
	private String userName;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		num = (EditText) findViewById(R.id.et_user_num);
		pwd = (EditText) findViewById(R.id.et_user_pass);
		login = (Button) findViewById(R.id.bt_login);
		TextView reg = (TextView) findViewById(R.id.tv_reg);
		TextView forget = (TextView) findViewById(R.id.tv_forget);

		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginInputIsValid()) {
					final BmobUser user = new BmobUser();
					user.setUsername(userName);
					user.setPassword(password);
					user.login(LoginActivity.this, new SaveListener() {
						@Override
						public void onSuccess() {
							// Closes the existing main screen, if one has been made since the
							// process started, and starts a new one, so MainActivity runs onCreate
							// and onResume again for the logged-in user rather than leaving a
							// second copy on the back stack.
							if (MainActivity.instance != null) {
								MainActivity.instance.finish();
							}
							startActivity(new Intent(LoginActivity.this,
									MainActivity.class));
							finish();
						}

						@Override
						public void onFailure(int code, String msg) {
							// Every login failure code shows the same message.
							ShowToast("用户名或密码输入错误！请重新输入");
						}
					});
				}
			}
		});

		reg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegActivity.class));
			}
		});

		forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this,
						ForgetActivity.class));
			}
		});
	}

	/**
	 * Checks the username before the password, so only the first empty field gets a toast. Only
	 * the empty string is rejected; a value of spaces passes. The values are kept in
	 * fields for the login call.
	 */
	private boolean loginInputIsValid() {
		boolean success = true;
		num = (EditText) findViewById(R.id.et_user_num);
		pwd = (EditText) findViewById(R.id.et_user_pass);
		userName = num.getText().toString();
		password = pwd.getText().toString();

		if ("".equals(userName)) {
			success = false;
			ShowToast("用户名不能为空!");
		} else if ("".equals(password)) {
			success = false;
			ShowToast("密码不能为空!");
		}
		return success;
	}

}
