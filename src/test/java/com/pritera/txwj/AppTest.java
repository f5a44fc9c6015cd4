package com.pritera.txwj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritera.txwj.activity.LoginActivity;
import com.pritera.txwj.activity.MainActivity;
import com.pritera.txwj.activity.RegActivity;

import java.time.Duration;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a user does: from the launcher, through the screens that each tap opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final String NUMBER = "13812345678";
	static final String PASSWORD = "pass123";
	static final String NICKNAME = "用户138****8";

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The manifest's launcher activity, started as the host starts it. */
	static MainActivity launch() {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		idle(2500);
		return main;
	}

	/** The screen that from has just started, which must be of class cls. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle(2500);
		return activity;
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle(0);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String image(Activity a, int id) {
		int res = shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
		return app().getResources().getResourceEntryName(res);
	}

	/** The texts that a custom view draws, and the sweep of the arcs it draws. */
	static String drawn(View v) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
		v.draw(canvas);
		ShadowCanvas c = shadowOf(canvas);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < c.getTextHistoryCount(); i++) {
			sb.append(i > 0 ? " " : "").append(c.getDrawnTextEvent(i).text);
		}
		for (int i = 0; i < c.getArcPaintHistoryCount(); i++) {
			sb.append(" arc ").append(c.getDrawnArc(i).sweepAngle);
		}
		return sb.toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static String dialogMessage() {
		return shadowOf((AlertDialog) dialog()).getMessage().toString();
	}

	/** Presses the positive button of the latest dialog. */
	static void confirm() {
		((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	/** The last SMS code sent to number: the backend stand-in logs it, in place of the phone. */
	static String smsCode(String number) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BmobSMS");
		for (int i = logs.size() - 1; i >= 0; i--) {
			if (logs.get(i).msg.startsWith(number)) {
				return logs.get(i).msg.substring(logs.get(i).msg.length() - 6);
			}
		}
		return null;
	}

	static LoginActivity openLogin(MainActivity main) {
		click(main, R.id.tv_user_name);
		return next(main, LoginActivity.class);
	}

	/** Fills in the registration form with a requested code and sends it. */
	static RegActivity register(LoginActivity login, String number, String password) {
		click(login, R.id.tv_reg);
		RegActivity reg = next(login, RegActivity.class);
		type(reg, R.id.et_reg_num, number);
		click(reg, R.id.get_reg_code);
		type(reg, R.id.reg_code, smsCode(number));
		type(reg, R.id.et_user_pass1, password);
		type(reg, R.id.et_user_pass2, password);
		click(reg, R.id.bt_reg);
		return reg;
	}

	/** Logs in; on success the login screen starts a new home screen, which is returned. */
	static MainActivity logIn(LoginActivity login, String number, String password) {
		type(login, R.id.et_user_num, number);
		type(login, R.id.et_user_pass, password);
		click(login, R.id.bt_login);
		return next(login, MainActivity.class);
	}

	/** A user registered and logged in through the app's own screens: the new home screen. */
	static MainActivity loggedIn() {
		LoginActivity login = openLogin(launch());
		register(login, NUMBER, PASSWORD);
		confirm();
		return logIn(login, NUMBER, PASSWORD);
	}
}
