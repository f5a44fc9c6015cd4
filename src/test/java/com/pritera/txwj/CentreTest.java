/*
 * Exercises the personal centre reached from the home screen's head icon: logout, the profile
 * editor, invites, the about pages and feedback. Tests start either logged out through launch() or
 * through loggedIn(), which registers and logs in through the app's own screens. They then check
 * texts, images, toasts and dialogs, and what the backend holds through BmobUser and the "bmob"
 * shared preferences. next() takes the next started intent of the activity it is given, so each
 * screen must be followed right after the tap that started it.
 */
package com.pritera.txwj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritera.txwj.activity.AboutActivity;
import com.pritera.txwj.activity.CenterActivity;
import com.pritera.txwj.activity.CooperationActivity;
import com.pritera.txwj.activity.FeedbackActivity;
import com.pritera.txwj.activity.FuwuliuchengActivity;
import com.pritera.txwj.activity.InviteActivity;
import com.pritera.txwj.activity.JoinActivity;
import com.pritera.txwj.activity.LoginActivity;
import com.pritera.txwj.activity.MainActivity;
import com.pritera.txwj.activity.PrivacytreatyActivity;
import com.pritera.txwj.activity.UserActivity;
import com.pritera.txwj.activity.UsetreatyActivity;
import com.pritera.txwj.utils.MainScrollView;
import com.renvotec.view.wheelview.WheelView;

import cn.bmob.v3.BmobUser;

import java.io.InputStream;
import java.util.function.Supplier;

import org.junit.Test;

/** Centre, profile, invite, about pages, feedback. */
public class CentreTest extends AppTest {

	/**
	 * Taps the head icon on whichever home screen is passed in and builds the CenterActivity that
	 * it started; the tests use it both logged in and logged out.
	 */
	static CenterActivity openCentre(MainActivity main) {
		click(main, R.id.im_user_head2);
		return next(main, CenterActivity.class);
	}

	@Test
	public void centreShowsTheUserAndLogsOut() {
		MainActivity main = loggedIn();
		CenterActivity centre = openCentre(main);
		assertEquals(NICKNAME, text(centre, R.id.tv_user_name));
		assertEquals("user_head", image(centre, R.id.im_user_head3));
		// Logout must clear the current user, finish both the centre and the home screen under it,
		// and start a fresh home screen that shows the logged-out label.
		click(centre, R.id.bt_exit);
		assertNull(BmobUser.getCurrentUser(app()));
		assertTrue(main.isFinishing());
		assertTrue(centre.isFinishing());
		assertEquals("登录/注册", text(next(centre, MainActivity.class), R.id.tv_user_name));
	}

	@Test
	public void loggedOutCentreAsksForLogin() {
		CenterActivity centre = openCentre(launch());
		// Logged out, the exit button only shows a toast and keeps the centre open, and the user
		// row leads to login instead of the profile.
		click(centre, R.id.bt_exit);
		assertEquals("请先登录", toast());
		assertFalse(centre.isFinishing());
		click(centre, R.id.rl_user);
		next(centre, LoginActivity.class);
	}

	/**
	 * Opens the edit dialog of the given profile row, types value into the dialog's text field and
	 * presses its button; the nickname, nation and address rows are all driven through the same
	 * two dialog ids.
	 */
	static void editText(UserActivity user, int row, String value) {
		click(user, row);
		((EditText) dialog().findViewById(R.id.et_change_nickname)).setText(value);
		dialog().findViewById(R.id.bt_change_nickname).performClick();
	}

	@Test
	public void profileEditsAreSavedAndShown() {
		MainActivity main = loggedIn();
		CenterActivity centre = openCentre(main);
		click(centre, R.id.rl_user);
		UserActivity user = next(centre, UserActivity.class);
		assertEquals(NICKNAME, text(user, R.id.tv_nickname));
		editText(user, R.id.rl_nickname, "小明");
		editText(user, R.id.rl_nation, "汉族");
		editText(user, R.id.rl_address, "北京");
		click(user, R.id.rl_sex);
		dialog().findViewById(R.id.bt_woman).performClick();
		// DatePickerDialog months count from 0, so month 4 set here is expected to read as 5 in
		// the 1990-5-6 summary below.
		click(user, R.id.rl_birthday);
		((DatePickerDialog) dialog()).updateDate(1990, 4, 6);
		confirm();
		click(user, R.id.rl_height);
		// The height wheel opens on item 30; the summary below expects item 35 to read 175, and
		// weight item 25 to read 65.
		WheelView wheel = (WheelView) dialog().findViewById(R.id.hw);
		assertEquals(30, wheel.getCurrentItem());
		wheel.setCurrentItem(35);
		confirm();
		click(user, R.id.rl_weight);
		((WheelView) dialog().findViewById(R.id.hw)).setCurrentItem(25);
		confirm();
		click(user, R.id.im_user_head);
		// Tapping the head image starts an ACTION_PICK for a result, which the test answers itself
		// with a content Uri.
		Intent pick = shadowOf(user).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		final Uri picture = Uri.parse("content://media/external/images/media/7");
		// The content resolver serves a drawable from the app's own resources for that Uri, so the
		// activity has a real image to decode.
		shadowOf(app().getContentResolver()).registerInputStreamSupplier(picture, new Supplier<InputStream>() {
			@Override
			public InputStream get() {
				return app().getResources().openRawResource(R.drawable.c3_yang);
			}
		});
		shadowOf(user).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

		assertEquals("小明 女 1990-5-6 汉族 北京 175 65", text(user, R.id.tv_nickname) + " " + text(user, R.id.tv_sex)
				+ " " + text(user, R.id.tv_birthday) + " " + text(user, R.id.tv_nation) + " "
				+ text(user, R.id.tv_address) + " " + text(user, R.id.tv_height) + " " + text(user, R.id.tv_weight));
		// The picture is stored on the current user as the Uri string, and the image view must no
		// longer be built from the default user_head drawable.
		assertEquals(picture.toString(), BmobUser.getObjectByKey(app(), "userhead"));
		assertEquals("北京", BmobUser.getObjectByKey(app(), "address"));
		assertNotEquals(R.drawable.user_head,
				shadowOf(((ImageView) user.findViewById(R.id.im_user_head)).getDrawable()).getCreatedFromResId());
		// New centre and home screens read the nickname back, so the edit outlives the profile
		// screen.
		assertEquals("小明", text(openCentre(launch()), R.id.tv_user_name));
		assertEquals("小明", text(launch(), R.id.tv_user_name));
	}

	@Test
	public void inviteGoesOutThroughTheShareSheet() {
		CenterActivity centre = openCentre(loggedIn());
		click(centre, R.id.invite_friend);
		InviteActivity invite = next(centre, InviteActivity.class);
		// The share row must wrap an ACTION_SEND in a chooser, whose EXTRA_TEXT equals the invite
		// text shown on screen.
		click(invite, R.id.linearLayout1);
		Intent chooser = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(text(invite, R.id.textView1), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Joins every TextView's text under the content root, depth-first in child order with no
	 * separators.
	 */
	static String pageText(Activity page) {
		StringBuilder sb = new StringBuilder();
		android.view.ViewGroup root = (android.view.ViewGroup) page.findViewById(android.R.id.content);
		collect(root, sb);
		return sb.toString();
	}

	static void collect(android.view.View v, StringBuilder sb) {
		// A TextView is read and not descended into; other ViewGroups recurse into their children,
		// and any other view adds nothing.
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText());
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	@Test
	public void aboutPagesAndServiceFlowOpenWithTheirText() {
		CenterActivity centre = openCentre(launch());
		click(centre, R.id.fuwu);
		assertTrue(pageText(next(centre, FuwuliuchengActivity.class)).contains("服务流程"));
		click(centre, R.id.about);
		AboutActivity about = next(centre, AboutActivity.class);
		// rows and pages are parallel arrays: the row at index i must open the page at index i.
		int[] rows = { R.id.go_join_us, R.id.go_cooperation, R.id.go_use_treaty, R.id.go_privacy_treaty };
		Class<?>[] pages = { JoinActivity.class, CooperationActivity.class, UsetreatyActivity.class,
				PrivacytreatyActivity.class };
		java.util.Set<String> texts = new java.util.HashSet<String>();
		for (int i = 0; i < rows.length; i++) {
			click(about, rows[i]);
			String text = pageText(next(about, pages[i].asSubclass(Activity.class)));
			assertTrue(text.length() > 10);
			texts.add(text);
		}
		// Each page must show more than ten characters, and the set holding four distinct texts
		// means no two pages show the same text.
		assertEquals(4, texts.size());
	}

	@Test
	public void feedbackIsSavedWithTheUser() {
		MainActivity main = loggedIn();
		((MainScrollView) main.findViewById(R.id.myscrollview)).scrollTo(0, 150);
		click(main, R.id.iv_feedback);
		FeedbackActivity feedback = next(main, FeedbackActivity.class);
		// An empty submission only toasts; a real one toasts, clears the field and stores the row.
		click(feedback, R.id.bt_feedback);
		assertEquals("请先输入您的反馈", toast());
		type(feedback, R.id.et_feedback, "题目清楚");
		click(feedback, R.id.bt_feedback);
		assertEquals("反馈已提交", toast());
		assertEquals("", text(feedback, R.id.et_feedback));
		// Feedback rows are stored as JSON text under the Feedback key, and the check expects the
		// user's number, nickname and text in that field order.
		String rows = app().getSharedPreferences("bmob", 0).getString("Feedback", "");
		assertTrue(rows, rows.contains("\"userName\":\"" + NUMBER + "\",\"userNickname\":\"" + NICKNAME
				+ "\",\"userFeedback\":\"题目清楚\""));
	}

	@Test
	public void feedbackAsksForLoginWhenLoggedOut() {
		CenterActivity centre = openCentre(launch());
		click(centre, R.id.about);
		AboutActivity about = next(centre, AboutActivity.class);
		click(about, R.id.go_feedback);
		FeedbackActivity feedback = next(about, FeedbackActivity.class);
		// Reaching feedback logged out toasts at once, and a later submission writes no Feedback
		// key at all, so the read below gets its null default.
		assertEquals("请先登录！", toast());
		type(feedback, R.id.et_feedback, "题目清楚");
		click(feedback, R.id.bt_feedback);
		assertNull(app().getSharedPreferences("bmob", 0).getString("Feedback", null));
	}
}
