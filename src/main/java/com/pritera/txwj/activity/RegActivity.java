/*
 * Registers an account by phone number in two backend steps. The code button checks the number,
 * asks the SMS service for a verification code and starts its countdown. The register button
 * validates the form and verifies the entered code, and only when verification succeeds does it
 * call userregister to sign up. The new user gets a masked nickname derived from the number,
 * placeholder profile text, fixed starting scores and a result of 1. Outcomes come back through
 * listeners as toasts or dialogs.
 */
package com.pritera.txwj.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.RequestSMSCodeListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.VerifySMSCodeListener;

import com.pritera.txwj.R;
import com.pritera.txwj.model.User;
import com.pritera.txwj.utils.BaseActivity;
import com.pritera.txwj.utils.TimeButton;

public class RegActivity extends BaseActivity {
	private EditText num;
	private EditText pwd1;
	private EditText pwd2;
	private EditText regcode;
	private Button register;
	private String userNum;
	private String password1;
	private String password2;
	private TimeButton getcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg);
		num = (EditText) findViewById(R.id.et_reg_num);
		pwd1 = (EditText) findViewById(R.id.et_user_pass1);
		pwd2 = (EditText) findViewById(R.id.et_user_pass2);
		regcode = (EditText) findViewById(R.id.reg_code);
		register = (Button) findViewById(R.id.bt_reg);
		getcode = (TimeButton) findViewById(R.id.get_reg_code);
		getcode.onCreate(savedInstanceState);

		getcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userNum = num.getText().toString();
				// An empty number sets a 2000 countdown and requests nothing. A filled number sets
				// 60000 and asks for the SMS code. Success logs the id; a failed request is shown.
				if ("".equals(userNum)) {
					ShowToast("手机号不能为空!");
					getcode.setTextAfter("秒后重新获取")
							.setTextBefore("点击获取验证码").setLength(2000L);
				} else {
					getcode.setTextAfter("秒后重新获取")
							.setTextBefore("点击获取验证码").setLength(60000L);
					BmobSMS.requestSMSCode(RegActivity.this, userNum, "用户注册",
							new RequestSMSCodeListener() {
								@Override
								public void done(Integer smsId,
										BmobException ex) {
									if (ex == null) {
										Log.i("smile", "短信id：" + smsId);
									} else {
										ShowToast("验证码发送失败");
									}
								}
							});
				}
			}
		});

		register.setOnClickListener(new View.OnClickListener() {
			private String code;

			@Override
			public void onClick(View v) {
				// Validation runs before any network call, and a failing form only shows a toast.
				if (registerInputIsValid()) {
					code = regcode.getText().toString();
					userNum = num.getText().toString();
					System.out.println(userNum);
					// Sign-up happens only inside this callback, so a code the backend rejects
					// never creates an account.
					BmobSMS.verifySmsCode(RegActivity.this, userNum, code,
							new VerifySMSCodeListener() {
								@Override
								public void done(BmobException ex) {
									if (ex == null) {// 短信验证码已验证成功
										Log.i("smile", "验证通过");
										userregister();
									} else {
										ShowToast("验证码不正确");
										Log.i(
												"smile",
												"验证失败：code =" + ex.getErrorCode()
														+ ",msg = "
														+ ex.getLocalizedMessage());
									}
								}
							});
				}
			}
		});
	}

	private void userregister() {// 注册函数
		// The fields are read again here, so the number and password are the ones in the form when
		// verification returns.
		userNum = num.getText().toString();
		password1 = pwd1.getText().toString();
		password2 = pwd2.getText().toString();
		// The nickname keeps the first three characters and everything from index 10 on, joined by
		// four asterisks. For 12345678901 this gives 123****1 and the nickname 用户123****1. The
		// second substring needs the number to have at least 10 characters.
		String numpre = userNum.substring(0, 3);
		String numsuf = userNum.substring(10, userNum.length());
		String defaultnickname = numpre + "****" + numsuf;

		final User userattr = new User();
		userattr.setUsername(userNum);
		userattr.setPassword(password1);
		userattr.setNickname("用户" + defaultnickname);
		// The profile text fields start as a single space, not as empty strings.
		userattr.setSex(" ");
		userattr.setBirthday(" ");
		userattr.setNation(" ");
		userattr.setAddress(" ");
		userattr.setHeight(" ");
		userattr.setWeight(" ");
		// Every new account gets the same starting scores and a result of 1. TizhiActivity maps
		// result 1 to the first of its nine records.
		userattr.setPHScore(80);
		userattr.setQXScore(30);
		userattr.setYXScore(20);
		userattr.setYxScore(18);
		userattr.setTSScore(20);
		userattr.setSRScore(22);
		userattr.setXYScore(30);
		userattr.setQYScore(39);
		userattr.setTBScore(5);
		userattr.setResult(1);
		// Both outcomes answer with a dialog. On success, confirming leaves the screen; on
		// failure, confirming only closes the dialog.
		userattr.signUp(RegActivity.this, new SaveListener() {
			@Override
			public void onSuccess() {
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						RegActivity.this);
				builder.setMessage("恭喜你！注册成功");
				builder.setTitle("提示");
				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialogInterface, int i) {
								dialogInterface.dismiss();
								// Confirming the success dialog leaves the registration screen
								// through the normal back handling.
								onBackPressed();
							}
						}).show();
			}

			@Override
			public void onFailure(int code, String msg) {
				System.out.println("注册失败:" + msg);
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						RegActivity.this);
				// 202 is the backend's code for a username that is taken.
				builder.setMessage(code == 202 ? "抱歉！该用户已被注册！" : "注册失败：" + msg);
				builder.setTitle("提示");
				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialogInterface, int i) {
								dialogInterface.dismiss();

							}
						}).show();

			}
		});
	}

	private boolean registerInputIsValid() {
		// Starts false and becomes true only when no check fails. The checks run in order, so only
		// the first problem gets a toast.
		boolean isValid = false;
		userNum = num.getText().toString();
		password1 = pwd1.getText().toString();
		password2 = pwd2.getText().toString();

		if ("".equals(userNum)) {
			ShowToast("手机号不能为空!");
		} else if ("".equals(password1)) {
			ShowToast("密码不能为空!");
		} else if (!password1.equals(password2)) {
			ShowToast("两次密码输入不一致！");
		} else {
			isValid = true;
		}
		return isValid;
	}

}
