/*
 * Resets a password through an SMS code. The code button asks Bmob to text a code to the typed
 * phone number and starts the button's countdown. The reset button first checks the number and
 * both passwords in forgetInputIsValid. If they pass, it sends the typed code and the new password
 * to resetPasswordBySMSCode. On success a dialog confirms, and its button leaves the screen
 * through onBackPressed.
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
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.RequestSMSCodeListener;
import cn.bmob.v3.listener.ResetPasswordByCodeListener;

import com.pritera.txwj.R;
import com.pritera.txwj.utils.BaseActivity;
import com.pritera.txwj.utils.TimeButton;

public class ForgetActivity extends BaseActivity{
	
	private EditText forgetcode;//验证码
	private TimeButton getcode;//获取验证码
	private EditText num;//手机号
	private EditText pwd1;//用户登录密码
	private EditText pwd2;
	private String password1;//密码
	private String password2;
	
	private Button forget;//找回密码
	private String code;
	private String userNum;//手机号
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		//获取资源id
		num = (EditText) findViewById(R.id.et_forget_num);
		pwd1 = (EditText) findViewById(R.id.et_user_pass1);
		pwd2 = (EditText) findViewById(R.id.et_user_pass2);
		forgetcode = (EditText) findViewById(R.id.forget_code);
		forget = (Button)findViewById(R.id.bt_forget);
		getcode = (TimeButton) findViewById(R.id.get_forget_code);
		
		getcode.onCreate(savedInstanceState);
		getcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This local variable hides the field userNum, which is set only in
				// forgetInputIsValid.
				String userNum=num.getText().toString();
				if("".equals(userNum)){
					ShowToast("手机号不能为空!");
					// An empty number still reconfigures the button, with a length of 2 * 1000
					// instead of the 60 * 1000 used when a code is actually requested.
					getcode.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLength(2 * 1000);
				}else{
					getcode.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLength(60 * 1000);
					BmobSMS.requestSMSCode(ForgetActivity.this, userNum, "重置密码",new RequestSMSCodeListener() {
				        @Override
				        public void done(Integer smsId,BmobException ex) {
				            // Only a failed send reaches the user. A sent code is just logged with
				            // its SMS id.
				            if(ex==null){//验证码发送成功
				                Log.i("smile", "短信id："+smsId);//用于查询本次短信发送详情
				            }else{
				                ShowToast("验证码发送失败");
				            }
				        }
				    });
				}   
			}
		});

		//找回密码
		forget.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(forgetInputIsValid()){
					// The code is read only after validation passes. forgetInputIsValid does not
					// check it, so an empty code still goes to the server.
					code = forgetcode.getText().toString();
					userforget();
				} 
			}
		});
	}

	/**
	 * 修改密码
	 */
	private void userforget() {
		//更新密码
		password1=pwd1.getText().toString();
		// The reset is keyed by the SMS code and the new password alone; the typed phone number is
		// not sent in this call.
		BmobUser.resetPasswordBySMSCode(ForgetActivity.this, code, password1, new ResetPasswordByCodeListener() {
            @Override
            public void done(BmobException ex) {
            	// On failure the error code and message are logged and the screen stays open, so
            	// the user can retry.
            	if(ex!=null){
            		ShowToast("密码修改失败");
            		System.out.println("重置失败");
            		Log.i("smile", "重置失败：code ="+ex.getErrorCode()+",msg = "+ex.getLocalizedMessage());
            		return;
            	}
            	System.out.println("密码重置成功");
            	AlertDialog.Builder builder = new AlertDialog.Builder(ForgetActivity.this);
				builder.setMessage("密码修改成功");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new
						DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which){
						dialog.dismiss();
						// Once the user confirms, the screen is left just as with the back key.
						onBackPressed();
					}
				}).show();
            }
        });
     
	}

	/**
	 * 修改密码验证
	 * @return
	 */
	private boolean forgetInputIsValid() {
		// Checks stop at the first failure and show one toast: empty number, then empty password,
		// then mismatch. Example: a filled number with passwords "abc" and "abd" gives the
		// mismatch toast. The method also stores userNum, password1 and password2 in their fields.
		userNum=num.getText().toString();
		
		password1=pwd1.getText().toString();
		password2=pwd2.getText().toString();
		
		boolean isValid=false;
		if("".equals(userNum)){
			ShowToast("手机号不能为空!");
			return false;
		}else if("".equals(password1)){
			ShowToast("密码不能为空!");
			return false;
		}else if(!password1.equals(password2)){
			ShowToast("两次密码输入不一致！");
			return false;
		}else{
			isValid=true;
		}
		return isValid;
	}
}
