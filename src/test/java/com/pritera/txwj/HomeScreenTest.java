/*
 * Checks the home screen as launch() shows it with nobody logged in: the default chart and circle
 * values, the toggle images, the icons driven by scrolling and the double-back exit. back() sends
 * a back key down straight to onKeyDown and returns whether it was consumed. One test logs out
 * behind a home screen built while logged in and then resumes it, to check that the member pages
 * stay closed.
 */
package com.pritera.txwj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import com.pritera.txwj.activity.MainActivity;
import com.pritera.txwj.utils.MainScrollView;

import cn.bmob.v3.BmobUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The logged-out home screen. */
public class HomeScreenTest extends AppTest {

	static boolean back(MainActivity main) {
		return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void showsTheLoggedOutHomeScreen() {
		MainActivity main = launch();
		assertEquals("登录/注册", text(main, R.id.tv_user_name));
		// With no user the bar chart draws nine fixed values, and the circle shows 80 at sweep
		// 288.0 (80 × 3.6).
		assertEquals("80 30 20 19 20 22 29 39 5", drawn(main.findViewById(R.id.bar_chart)));
		assertEquals("80 arc 288.0", drawn(main.findViewById(R.id.circleBar)));
		assertEquals("c1_ping", image(main, R.id.c_tizhi));
		assertEquals("yun1 jingqi1 jianfei1 kangshuailao1", image(main, R.id.yun) + " " + image(main, R.id.jingqi)
				+ " " + image(main, R.id.jianfei) + " " + image(main, R.id.kangshuailao));

		MainScrollView scroll = (MainScrollView) main.findViewById(R.id.myscrollview);
		assertEquals(View.GONE, main.findViewById(R.id.im_user_head1).getVisibility());
		// The head and feedback icons appear at offset 150 and hide again at 90.
		scroll.scrollTo(0, 150);
		assertEquals(View.VISIBLE, main.findViewById(R.id.im_user_head1).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_feedback).getVisibility());
		scroll.scrollTo(0, 90);
		assertEquals(View.GONE, main.findViewById(R.id.im_user_head1).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.iv_feedback).getVisibility());

		assertTrue(back(main));
		assertEquals("再按一次退出程序", toast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void scrollIconsKeepTheirStateBetweenTheThresholds() {
		MainActivity main = launch();
		MainScrollView scroll = (MainScrollView) main.findViewById(R.id.myscrollview);
		// The icons depend on the path taken, not only the offset: 120 reached from the top leaves
		// them hidden, while 101 reached by way of 140 leaves them shown.
		scroll.scrollTo(0, 120);
		assertEquals(View.GONE, main.findViewById(R.id.iv_feedback).getVisibility());
		scroll.scrollTo(0, 140);
		scroll.scrollTo(0, 101);
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_feedback).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.im_user_head1).getVisibility());
	}

	@Test
	public void backAfterMoreThanTwoSecondsOnlyShowsTheHintAgain() throws InterruptedException {
		MainActivity main = launch();
		back(main);
		// The screen reads the wall clock.
		Thread.sleep(2100);
		// A second back more than two seconds after the first counts as a first press again, so a
		// third, quick press is needed to finish.
		back(main);
		assertFalse(main.isFinishing());
		assertEquals("再按一次退出程序", toast());
		back(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void aHomeScreenResumedAfterLogoutOpensNoMemberPages() {
		loggedIn();
		// Built while logged in, then logged out and resumed, so only a check on resume can keep
		// the two buttons from starting any screen.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		BmobUser.logOut(app());
		home.pause().resume();
		click(home.get(), R.id.chakantizhi);
		click(home.get(), R.id.chakanfangan);
		assertNull(shadowOf(home.get()).getNextStartedActivity());
	}

	@Test
	public void togglesStayOnTheirFirstStateWhenLoggedOut() {
		MainActivity main = launch();
		// Logged out, a toggle tap leaves the image on yun1.
		click(main, R.id.yun);
		assertEquals("yun1", image(main, R.id.yun));
	}
}
