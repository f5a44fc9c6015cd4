/* Stand-in for the hosted backend's Android SDK (cn.bmob.v3), written for this project: a small working local backend. */
package cn.bmob.v3;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.ResetPasswordByCodeListener;
import cn.bmob.v3.listener.SaveListener;

/**
 * A row of the user table. Signing up stores the user (it does not log in); logging in caches the
 * user's row, without the password, as the current user.
 */
public class BmobUser extends BmobObject {
	private String username;
	private String password;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void signUp(Context context, SaveListener listener) {
		if (LocalStore.findUser(LocalStore.table(context, LocalStore.USERS), username) != null) {
			listener.onFailure(202, "username '" + username + "' already taken.");
			return;
		}
		save(context, listener);
	}

	public void login(Context context, SaveListener listener) {
		JsonObject row = LocalStore.findUser(LocalStore.table(context, LocalStore.USERS), username);
		if (row == null || !row.has("password") || !row.get("password").getAsString().equals(password)) {
			listener.onFailure(101, "username or password incorrect.");
			return;
		}
		LocalStore.setCurrentUser(context, row);
		listener.onSuccess();
	}

	public static BmobUser getCurrentUser(Context context) {
		return getCurrentUser(context, BmobUser.class);
	}

	public static <T> T getCurrentUser(Context context, Class<T> cls) {
		JsonObject current = LocalStore.currentUser(context);
		return current == null ? null : LocalStore.GSON.fromJson(current, cls);
	}

	/** A field of the current user: numbers come back as Integer, text as String. */
	public static Object getObjectByKey(Context context, String key) {
		JsonObject current = LocalStore.currentUser(context);
		if (current == null || !current.has(key) || !current.get(key).isJsonPrimitive()) {
			return null;
		}
		JsonElement value = current.get(key);
		return value.getAsJsonPrimitive().isNumber() ? Integer.valueOf(value.getAsInt()) : value.getAsString();
	}

	public static void logOut(Context context) {
		LocalStore.setCurrentUser(context, null);
	}

	/** Sets the password of the user whose number (username) the code was sent to. */
	public static void resetPasswordBySMSCode(Context context, String code, String newPassword,
			ResetPasswordByCodeListener listener) {
		String number = BmobSMS.numberOfCode(context, code);
		JsonObject users = LocalStore.table(context, LocalStore.USERS);
		JsonObject row = number == null ? null : LocalStore.findUser(users, number);
		if (row == null) {
			listener.done(new BmobException(207, "code error"));
			return;
		}
		row.addProperty("password", newPassword);
		LocalStore.putTable(context, LocalStore.USERS, users);
		listener.done(null);
	}
}
