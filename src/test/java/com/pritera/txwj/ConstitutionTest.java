/*
 * Runs the 60-question constitution test and the screens that show its result, through AppTest's
 * tap, idle and next helpers. The static patterns list question numbers answered 总是; answer()
 * walks the pages in order, and result() runs a whole test on a QuestionActivity built on its own
 * and reads the end dialog's type text. The end dialog's button saves the scores and result on the
 * current user and starts a new home screen, whose images, circle and bar chart are then checked.
 * shown() takes the expected page texts from the bundled bmob_data.json asset, and the last tests
 * cover the toggles and users without scores.
 */
package com.pritera.txwj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.google.gson.JsonParser;
import com.pritera.txwj.activity.FanganActivity;
import com.pritera.txwj.activity.MainActivity;
import com.pritera.txwj.activity.QuestionActivity;
import com.pritera.txwj.activity.TizhiActivity;
import com.pritera.txwj.model.User;
import com.pritera.txwj.utils.PrefUtils;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.io.InputStreamReader;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The test, the constitution, the care plan, the toggles, and the rules they rest on. */
public class ConstitutionTest extends AppTest {
	/**
	 * Question numbers answered 总是; used alone, QX is expected to give 气虚质 at 100, TB 特禀质 and PH
	 * 平和质.
	 */
	static final int[] QX = { 31, 32, 33, 34, 35, 46, 47, 52 };
	static final int[] TB = { 19, 20, 21, 41, 42, 43, 44 };
	static final int[] PH = { 23, 45, 46, 47, 48, 49, 50, 51 };

	/** Answers the questions from page on: 总是 for the numbers listed, 没有 for the others. */
	static void answer(QuestionActivity q, int from, int to, int... always) {
		// Each page gets answerE if its number is in always and answerA otherwise, then a 200 ms
		// idle so the page turns before the next tap.
		for (int page = from; page <= to; page++) {
			// yes is OR-ed over the whole list, so the order of always and any duplicates in it
			// make no difference.
			boolean yes = false;
			for (int n : always) {
				yes |= n == page;
			}
			click(q, yes ? R.id.answerE : R.id.answerA);
			idle(200);
		}
	}

	/**
	 * Opens the test from the home screen and presses the intro dialog's OK, leaving the test on
	 * page 1 for answer().
	 */
	static QuestionActivity startTest(MainActivity main) {
		click(main, R.id.jiance);
		QuestionActivity q = next(main, QuestionActivity.class);
		dialog().findViewById(R.id.bt_ok).performClick();
		return q;
	}

	/** A whole test with that pattern: the end dialog's type text. */
	static String result(int... always) {
		// Built directly rather than from a home screen, so no user or login is needed when only
		// the end dialog's text is read.
		QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class).setup().get();
		answer(q, 1, 60, always);
		return ((android.widget.TextView) dialog().findViewById(R.id.end_tizhi)).getText().toString();
	}

	static String endText(int id) {
		return ((android.widget.TextView) dialog().findViewById(id)).getText().toString();
	}

	/** A field of a backend row as the data file holds it, with '|' shown as a line break. */
	static String shown(String table, String objectId, String field) throws Exception {
		// The asset is parsed again on each call and walked table, then objectId, then field; each
		// '|' in the stored text becomes a newline, as the pages are expected to show it.
		return JsonParser.parseReader(new InputStreamReader(app().getAssets().open("bmob_data.json"), "UTF-8"))
				.getAsJsonObject().getAsJsonObject(table).getAsJsonObject(objectId).get(field).getAsString()
				.replace("|", "\n");
	}

	@Test
	public void testSavesTheTypeAndTheHomeScreenFollowsIt() {
		MainActivity main = loggedIn();
		QuestionActivity q = startTest(main);
		assertFalse(dialog().isShowing());
		assertEquals("没有", text(q, R.id.answerA));
		// Two answers within the 200 ms turn one page.
		click(q, R.id.answerB);
		click(q, R.id.answerA);
		idle(200);
		// The two quick taps above leave the counter on 2/60, not 3/60.
		assertEquals("2/60", text(q, R.id.num1));
		// Pages 2 to 22 answered 没有 land on 23, the first page of part 2 of 5, titled 冷热感应.
		answer(q, 2, 22);
		assertEquals("23/60", text(q, R.id.num1));
		assertEquals("冷热感应", text(q, R.id.q_type));
		assertEquals("第2部分/共5部分", text(q, R.id.num2));
		// last_btn steps back one page and keeps the answer given there checked.
		click(q, R.id.last_btn);
		assertEquals("22/60", text(q, R.id.num1));
		assertTrue(((RadioButton) q.findViewById(R.id.answerA)).isChecked());
		click(q, R.id.next_btn);
		// After next_btn, a rightward swipe of 250 px is expected to leave the counter on 22/60,
		// so next_btn is tapped again before answering from 23.
		long t = SystemClock.uptimeMillis();
		q.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
		q.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 300, 0));
		q.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 300, 0));
		assertEquals("22/60", text(q, R.id.num1));
		click(q, R.id.next_btn);
		answer(q, 23, 60, QX);
		// Dismissed and answered again, the last question counts once.
		dialog().dismiss();
		answer(q, 60, 60);

		assertEquals("湿热质：0", endText(R.id.end_SR));
		assertEquals("您的体质为:气虚质", endText(R.id.end_tizhi));
		assertEquals("气虚质：100", endText(R.id.end_QX));
		assertEquals("平和质：25", endText(R.id.end_PH));
		assertEquals("阳虚质：14", endText(R.id.end_YX));
		// The end button saves result 2 and QXScore 100 on the current user, finishes both the
		// test and the old home screen, and starts a new home screen.
		dialog().findViewById(R.id.bt_end).performClick();
		assertTrue(q.isFinishing());
		assertTrue(main.isFinishing());
		assertEquals(2, BmobUser.getObjectByKey(app(), "result"));
		assertEquals(100, BmobUser.getObjectByKey(app(), "QXScore"));
		MainActivity after = next(q, MainActivity.class);
		assertEquals("a2_xu c2_xu", image(after, R.id.a_tizhi) + " " + image(after, R.id.c_tizhi));
		// The circle's sweep is the score times 3.6: 100 gives 360.0, as 80 gives 288.0 and 40
		// gives 144.0 elsewhere.
		assertEquals("100 arc 360.0", drawn(after.findViewById(R.id.circleBar)));
	}

	@Test
	public void resultFollowsThePeacefulScoreThenTheHighestOther() {
		assertEquals("平和质", result(PH));
		// The PH pattern alone gives 平和质; one extra question (31) gives the 基本平和 wording with a 气虚
		// leaning, and a second one (32) tips the result to 气虚质.
		int[] onePlus = Arrays.copyOf(PH, PH.length + 1);
		onePlus[PH.length] = 31;
		assertEquals("基本平和质，有气虚质倾向", result(onePlus));
		int[] twoPlus = Arrays.copyOf(onePlus, onePlus.length + 1);
		twoPlus[onePlus.length] = 32;
		assertEquals("您的体质为:气虚质", result(twoPlus));
		assertEquals("您的体质为:特禀质", result(TB));
		// No score above 0 leaves the first of the list, 阳虚.
		assertEquals("您的体质为:阳虚质", result());
	}

	@Test
	public void backOpensTheExitMenu() {
		QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class).setup().get();
		dialog().findViewById(R.id.bt_ok).performClick();
		// Back opens a two-button menu: cancel hides it and keeps the test running, while sure
		// finishes the activity once the looper has run.
		q.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog menu = dialog();
		menu.findViewById(R.id.btn_cancel).performClick();
		assertFalse(menu.isShowing());
		assertFalse(q.isFinishing());
		q.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog().findViewById(R.id.btn_sure).performClick();
		idle(0);
		assertTrue(q.isFinishing());
	}

	@Test
	public void constitutionPageShowsTheUsersResult() throws Exception {
		MainActivity main = loggedIn();
		// A newly registered user sees 平和质 and the texts of Tizhi row sd0UNNNh from the data file.
		click(main, R.id.chakantizhi);
		TizhiActivity tizhi = next(main, TizhiActivity.class);
		assertFalse(dialog().isShowing());
		assertEquals("平和质", text(tizhi, R.id.tz_name1));
		assertEquals(shown("Tizhi", "sd0UNNNh", "tizhi"), text(tizhi, R.id.tz_tizhi));
		assertEquals(shown("Tizhi", "sd0UNNNh", "yuanyin"), text(tizhi, R.id.tz_yuanyin));

		// After a test with the TB pattern, the page's second name reads 特禀质 and the care plan
		// shows Fangan row O6yl111x.
		QuestionActivity q = startTest(main);
		answer(q, 1, 60, TB);
		dialog().findViewById(R.id.bt_end).performClick();
		MainActivity after = next(q, MainActivity.class);
		click(after, R.id.chakantizhi);
		assertEquals("特禀质", text(next(after, TizhiActivity.class), R.id.tz_name2));
		click(after, R.id.chakanfangan);
		assertEquals(shown("Fangan", "O6yl111x", "fangan"),
				text(next(after, FanganActivity.class), R.id.fa_fangan));
	}

	@Test
	public void carePlanPageShowsThePlanForTheUsersResult() throws Exception {
		MainActivity main = loggedIn();
		click(main, R.id.chakanfangan);
		FanganActivity fangan = next(main, FanganActivity.class);
		assertFalse(dialog().isShowing());
		// A user who never took the test gets Fangan row sEOq0006's plan, fun-food and other
		// texts, with no dialog left showing.
		assertEquals(shown("Fangan", "sEOq0006", "fangan"), text(fangan, R.id.fa_fangan));
		assertEquals(shown("Fangan", "sEOq0006", "chidehao"), text(fangan, R.id.fa_chidehao));
		assertEquals(shown("Fangan", "sEOq0006", "qita"), text(fangan, R.id.fa_qita));
	}

	@Test
	public void togglesCycleAndSaveTheSummary() {
		MainActivity main = loggedIn();
		// Each tap moves a toggle one state along 1, 2, 3, 4 and back to 1, and saves that state
		// in PrefUtils under the toggle's name; at state 3 the item joins xiangjiejue with a
		// trailing 、, in the order the items reach 3.
		click(main, R.id.yun);
		assertEquals("yun2", image(main, R.id.yun));
		assertEquals(2, PrefUtils.getInt(main, "yun", 1));
		click(main, R.id.yun);
		assertEquals("yun3", image(main, R.id.yun));
		assertEquals("孕、", BmobUser.getObjectByKey(app(), "xiangjiejue"));
		click(main, R.id.jianfei);
		click(main, R.id.jianfei);
		assertEquals("孕、减肥、", BmobUser.getObjectByKey(app(), "xiangjiejue"));
		// A new home screen shows jianfei3 again, so the toggle state survives a relaunch.
		assertEquals("jianfei3", image(launch(), R.id.jianfei));

		// State 4 keeps the item in the text; back at 1 it leaves.
		click(main, R.id.yun);
		assertEquals("yun4", image(main, R.id.yun));
		assertEquals("孕、减肥、", BmobUser.getObjectByKey(app(), "xiangjiejue"));
		click(main, R.id.yun);
		assertEquals("yun1", image(main, R.id.yun));
		assertEquals("减肥、", BmobUser.getObjectByKey(app(), "xiangjiejue"));
	}

	@Test
	public void aUserWithoutScoresOrAResultStillGetsEachScreen() {
		// An account made outside the app: no scores and no result.
		User bare = new User();
		bare.setUsername(NUMBER);
		bare.setPassword(PASSWORD);
		// The bare User sets no score or result fields, and a failed sign-up throws so the test
		// stops at once.
		bare.signUp(app(), new SaveListener() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(int code, String msg) {
				throw new AssertionError(msg);
			}
		});
		MainActivity main = logIn(openLogin(launch()), NUMBER, PASSWORD);
		// The bar chart then draws nine zeros, one per score field, where those fields were never
		// set.
		assertEquals("0 0 0 0 0 0 0 0 0", drawn(main.findViewById(R.id.bar_chart)));
		click(main, R.id.chakantizhi);
		next(main, TizhiActivity.class);
		click(main, R.id.chakanfangan);
		next(main, FanganActivity.class);

		// With the record gone from the server, the chart falls back to the cached user, and a
		// test's scores cannot be saved.
		app().getSharedPreferences("bmob", 0).edit().remove("_User").commit();
		// A new home screen is launched so that it reads the cached user again.
		main = launch();
		assertEquals("0 0 0 0 0 0 0 0 0", drawn(main.findViewById(R.id.bar_chart)));
		QuestionActivity q = startTest(main);
		answer(q, 1, 60);
		// Ending the test calls update with an objectId that is no longer in the table, which
		// BmobObject.update reports as failure 101, shown as this toast.
		dialog().findViewById(R.id.bt_end).performClick();
		assertEquals("测试结果保存失败", toast());
	}

	/**
	 * Sets PHScore to ph and the other eight score fields to others, and update writes only those
	 * set fields into the row of the current user's objectId; a new home screen is then launched
	 * to read them.
	 */
	static MainActivity withScores(int ph, int others) {
		User scores = new User();
		scores.setPHScore(ph);
		scores.setQXScore(others);
		scores.setYXScore(others);
		scores.setYxScore(others);
		scores.setTSScore(others);
		scores.setSRScore(others);
		scores.setXYScore(others);
		scores.setQYScore(others);
		scores.setTBScore(others);
		scores.update(app(), (String) BmobUser.getObjectByKey(app(), "objectId"), new UpdateListener() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(int code, String msg) {
				throw new AssertionError(msg);
			}
		});
		return launch();
	}

	@Test
	public void homeImagesNeedPeacefulAboveSixtyAndTiesKeepTheFirst() {
		loggedIn();
		// 80/40 and 60/10 both give the yang images and only 61/39 gives the ping ones; with PH at
		// 80 the circle shows 40, at sweep 144.0.
		MainActivity main = withScores(80, 40);
		assertEquals("a3_yang c3_yang", image(main, R.id.a_tizhi) + " " + image(main, R.id.c_tizhi));
		assertEquals("40 arc 144.0", drawn(main.findViewById(R.id.circleBar)));
		main = withScores(61, 39);
		assertEquals("a1_ping c1_ping", image(main, R.id.a_tizhi) + " " + image(main, R.id.c_tizhi));
		main = withScores(60, 10);
		assertEquals("a3_yang c3_yang", image(main, R.id.a_tizhi) + " " + image(main, R.id.c_tizhi));
	}
}
