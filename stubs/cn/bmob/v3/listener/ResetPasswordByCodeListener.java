/* Stand-in for the hosted backend's Android SDK (cn.bmob.v3), written for this project: a small working local backend. */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class ResetPasswordByCodeListener {
	public abstract void done(BmobException ex);
}
