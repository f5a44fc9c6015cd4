/*
 * Drives the registration, login and password-reset screens through their forms and checks the
 * dialogs, toasts, button texts and stored user that result. Most tests start from launch(), open
 * the login screen and register NUMBER with PASSWORD first. The code typed is the one smsCode
 * returns for the number, and a wrong code is whichever of two fixed codes differs from it.
 */
package com.pritera.txwj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pritera.txwj.activity.ForgetActivity;
import com.pritera.txwj.activity.LoginActivity;
import com.pritera.txwj.activity.MainActivity;
import com.pritera.txwj.activity.RegActivity;
import com.pritera.txwj.model.User;

import cn.bmob.v3.BmobUser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Register, log in, forgot password, and the checks of their forms. */
public class AccountTest extends AppTest {

	@Test
	public void registersWithTheSmsCode() {
		LoginActivity login = openLogin(launch());
		RegActivity reg = register(login, NUMBER, PASSWORD);
		assertEquals("恭喜你！注册成功", dialogMessage());
		// Right after registering, the code button is disabled and counts down from 60 seconds;
		// after 60000 ms of idling it shows its starting text again.
		assertFalse(reg.findViewById(R.id.get_reg_code).isEnabled());
		assertEquals("60秒后重新获取", text(reg, R.id.get_reg_code));
		idle(60000);
		assertEquals("点击获取验证码", text(reg, R.id.get_reg_code));
		confirm();
		assertTrue(reg.isFinishing());

		logIn(login, NUMBER, PASSWORD);
		User user = BmobUser.getCurrentUser(app(), User.class);
		assertEquals(NICKNAME, user.getNickname());
		// A new registration stores the sex as a single space, and the scores must read in the
		// order PH, QX, YX, Yx, TS, SR, XY, QY, TB.
		assertEquals(" ", user.getSex());
		assertEquals("80 30 20 18 20 22 30 39 5", user.getPHScore() + " " + user.getQXScore() + " " + user.getYXScore()
				+ " " + user.getYxScore() + " " + user.getTSScore() + " " + user.getSRScore() + " "
				+ user.getXYScore() + " " + user.getQYScore() + " " + user.getTBScore());
		// The result key must read back as 1.
		assertEquals(1, BmobUser.getObjectByKey(app(), "result"));

		// Registering the same number again, even with another password, must be refused with a
		// dialog.
		register(login, NUMBER, "other12");
		assertEquals("抱歉！该用户已被注册！", dialogMessage());
	}

	@Test
	public void registrationChecksComeFirst() {
		LoginActivity login = openLogin(launch());
		click(login, R.id.tv_reg);
		RegActivity reg = next(login, RegActivity.class);
		click(reg, R.id.get_reg_code);
		assertEquals("手机号不能为空!", toast());
		// With an empty number no code is sent, yet the button still starts its 2-second
		// countdown.
		assertNull(smsCode(""));
		assertEquals("2秒后重新获取", text(reg, R.id.get_reg_code));
		// Checks run in order: number, password, match of the two password fields, then the code.
		// Each failure shows only its own toast.
		click(reg, R.id.bt_reg);
		assertEquals("手机号不能为空!", toast());
		type(reg, R.id.et_reg_num, NUMBER);
		click(reg, R.id.bt_reg);
		assertEquals("密码不能为空!", toast());
		type(reg, R.id.et_user_pass1, PASSWORD);
		type(reg, R.id.et_user_pass2, PASSWORD + "x");
		click(reg, R.id.bt_reg);
		assertEquals("两次密码输入不一致！", toast());

		type(reg, R.id.et_user_pass2, PASSWORD);
		// The 2-second countdown has to run out before the button can send a code.
		idle(2000);
		click(reg, R.id.get_reg_code);
		String code = smsCode(NUMBER);
		type(reg, R.id.reg_code, code.equals("123456") ? "654321" : "123456");
		click(reg, R.id.bt_reg);
		assertEquals("验证码不正确", toast());
		// A wrong code gives a toast and no dialog.
		assertNull(dialog());
	}

	@Test
	public void logsInAndShowsTheUsersHomeScreen() {
		MainActivity main = loggedIn();
		assertTrue(MainActivity.instance == main);
		assertEquals(NICKNAME, text(main, R.id.tv_user_name));
		assertEquals("80 30 20 18 20 22 30 39 5", drawn(main.findViewById(R.id.bar_chart)));
		// With the default max of 100, a progress of 80 gives 360 * 80 / 100 = 288 degrees of arc.
		assertEquals("80 arc 288.0", drawn(main.findViewById(R.id.circleBar)));
		assertEquals("a1_ping c1_ping", image(main, R.id.a_tizhi) + " " + image(main, R.id.c_tizhi));
	}

	@Test
	public void loginRestoredWithoutItsHomeScreenLogsIn() {
		register(openLogin(launch()), NUMBER, PASSWORD);
		confirm();
		// The process restarted on the login screen: no home screen has been made since.
		MainActivity.instance = null;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With instance cleared, logging in must still reach a home screen that shows the
		// nickname.
		assertEquals(NICKNAME, text(logIn(login, NUMBER, PASSWORD), R.id.tv_user_name));
	}

	@Test
	public void loginChecksAndWrongPassword() {
		MainActivity main = launch();
		LoginActivity login = openLogin(main);
		register(login, NUMBER, PASSWORD);
		click(login, R.id.bt_login);
		assertEquals("用户名不能为空!", toast());
		type(login, R.id.et_user_num, NUMBER);
		click(login, R.id.bt_login);
		assertEquals("密码不能为空!", toast());
		type(login, R.id.et_user_pass, PASSWORD + "x");
		click(login, R.id.bt_login);
		assertEquals("用户名或密码输入错误！请重新输入", toast());
		// A wrong password keeps both screens open and leaves no current user.
		assertFalse(login.isFinishing());
		assertFalse(main.isFinishing());
		assertNull(BmobUser.getCurrentUser(app()));
	}

	@Test
	public void resetsThePasswordWithTheSmsCode() {
		LoginActivity login = openLogin(launch());
		register(login, NUMBER, PASSWORD);
		click(login, R.id.tv_forget);
		ForgetActivity forget = next(login, ForgetActivity.class);
		type(forget, R.id.et_forget_num, NUMBER);
		click(forget, R.id.get_forget_code);
		type(forget, R.id.forget_code, smsCode(NUMBER));
		type(forget, R.id.et_user_pass1, "new4567");
		type(forget, R.id.et_user_pass2, "new4567");
		click(forget, R.id.bt_forget);
		assertEquals("密码修改成功", dialogMessage());
		confirm();
		assertTrue(forget.isFinishing());

		type(login, R.id.et_user_num, NUMBER);
		type(login, R.id.et_user_pass, PASSWORD);
		click(login, R.id.bt_login);
		// After the reset the old password fails, and the new one logs in.
		assertEquals("用户名或密码输入错误！请重新输入", toast());
		assertEquals(NICKNAME, text(logIn(login, NUMBER, "new4567"), R.id.tv_user_name));
	}

	@Test
	public void resetChecksAndWrongCode() {
		LoginActivity login = openLogin(launch());
		register(login, NUMBER, PASSWORD);
		click(login, R.id.tv_forget);
		ForgetActivity forget = next(login, ForgetActivity.class);
		click(forget, R.id.get_forget_code);
		assertEquals("手机号不能为空!", toast());
		click(forget, R.id.bt_forget);
		assertEquals("手机号不能为空!", toast());
		type(forget, R.id.et_forget_num, NUMBER);
		click(forget, R.id.bt_forget);
		assertEquals("密码不能为空!", toast());
		type(forget, R.id.et_user_pass1, "new4567");
		click(forget, R.id.bt_forget);
		assertEquals("两次密码输入不一致！", toast());
		type(forget, R.id.et_user_pass2, "new4567");
		// A wrong code fails the reset with a toast, and the old password still logs in.
		type(forget, R.id.forget_code, smsCode(NUMBER).equals("123456") ? "654321" : "123456");
		click(forget, R.id.bt_forget);
		assertEquals("密码修改失败", toast());
		assertEquals(NICKNAME, text(logIn(login, NUMBER, PASSWORD), R.id.tv_user_name));
	}
}
