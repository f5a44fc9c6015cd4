/*
 * Lets a logged-in user send text feedback. It is saved to Bmob as a Feedback object holding the
 * cached username and nickname and the typed text. The submit button gets a listener only when a
 * user is cached at creation time. Otherwise a toast asks for login and the button does nothing.
 * Empty text is rejected with a toast, and the box is cleared only after a successful save.
 */
package com.pritera.txwj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.SaveListener;

import com.pritera.txwj.R;
import com.pritera.txwj.model.Feedback;
import com.pritera.txwj.utils.BaseActivity;

public class FeedbackActivity extends BaseActivity{

	private EditText et_feedback;
	
	private Button bt_feedback;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		et_feedback=(EditText) findViewById(R.id.et_feedback);
		bt_feedback=(Button) findViewById(R.id.bt_feedback);
		
		
		BmobUser bmobUser=BmobUser.getCurrentUser(FeedbackActivity.this);
		if(bmobUser!=null){
			bt_feedback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Username and nickname are read from the cached user at tap time, not when
					// the screen was created.
					String username = (String) BmobUser.getObjectByKey(FeedbackActivity.this, "username");
					String usernickname=(String)BmobUser.getObjectByKey(FeedbackActivity.this, "nickname");
					String feedback = et_feedback.getText().toString();
					System.out.println(username+feedback);
					if(!feedback.equals("")){
						Feedback fb = new Feedback();
						fb.setUserName(username);
						fb.setUserNickname(usernickname);
						fb.setUserFeedback(feedback);
						fb.save(FeedbackActivity.this,new SaveListener() {
							@Override
							public void onSuccess() {
								ShowToast("反馈已提交");
								et_feedback.setText("");
							}
							@Override
							public void onFailure(int code, String msg) {
								ShowToast("提交失败");
							}
						});
						
					}else{
						ShowToast("请先输入您的反馈");
					}
				}
			});
		
		}else{
			ShowToast("请先登录！");
		}
	}
}
