package com.pritera.txwj.model;

import cn.bmob.v3.BmobObject;

/**
 * A feedback text with the username and nickname of the user who sent it.
 */
public class Feedback extends BmobObject {
	private String userName;
	private String userNickname;
	private String userFeedback;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

	public void setUserFeedback(String userFeedback) {
		this.userFeedback = userFeedback;
	}
}
