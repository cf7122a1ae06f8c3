/*
 * Drives the login and registration screens under Robolectric and checks what they lead to:
 * toasts, the next screen started, the server's records and the logged-in user in AppContext. Each
 * test starts a screen, fills its fields, clicks, then either asserts at once or uses waitFor when
 * a server answer is involved. Registration takes two screens: RegisterMobileActivity sends and
 * checks an SMS code, and the intent it starts is handed to RegisterActivity for password,
 * nickname and sex. Some tests call registerAndLogin first so that another account already exists
 * on the server.
 */
package com.garrato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.model.AppContext;
import com.app.model.protocol.UserP;
import com.garrato.kaka.app.R;

import org.junit.Test;

/**
 * Login and registration screens against the stand-in server: the SMS code step, the profile
 * step, password login, third-party logins, and the checks each form makes.
 */
public class LoginRegisterTest extends AccountTestBase {

	/**
	 * Held as a class name string because nextScreen yields the started screen's class name, or
	 * null when nothing was started.
	 */
	private static final String RECOMMEND = "com.garrato.activity.UserRecommendActivity";

	/** Step one up to the SMS code the server sent; returns the screen after the code is checked. */
	private static RegisterMobileActivity sendAndCheckCode(String mobile, String code) {
		RegisterMobileActivity screen = start(RegisterMobileActivity.class);
		screen.mobileInput.setText(mobile);
		screen.sendSmsButton.performClick();
		// Waiting for the sent toast means the send request has been answered before lastSmsCode
		// reads the code for this number.
		waitForToast(text(R.string.verification_already_send));
		// A null code types the code the server issued; a given one such as "000000" is typed as
		// it is, to test refusal.
		screen.smsCodeInput.setText(code != null ? code : server().lastSmsCode(mobile));
		screen.findViewById(R.id.btn_next).performClick();
		return screen;
	}

	/**
	 * Only fills and clicks; the result comes back later, so callers wait for the screen to finish
	 * or for a toast.
	 */
	private static AccountLoginActivity logIn(String phone, String password) {
		AccountLoginActivity login = start(AccountLoginActivity.class);
		((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
		((EditText) login.findViewById(R.id.edtTxt_password)).setText(password);
		login.findViewById(R.id.btn_confirm).performClick();
		return login;
	}

	@Test
	public void registerWithMobileThenLogIn() {
		RegisterMobileActivity mobile = sendAndCheckCode("13800000001", null);
		// nextScreen turning non-null shows the code check passed; getNextStartedActivity then
		// takes that same intent so it can be replayed into RegisterActivity.
		waitFor(() -> nextScreen(mobile) != null);
		Intent toProfile = shadowOf(mobile).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), toProfile.getComponent().getClassName());

		// Starting the profile step with the intent the mobile step built carries the checked
		// number over, which is why the account is found under 13800000001 afterwards.
		RegisterActivity register = start(RegisterActivity.class, toProfile);
		((EditText) register.findViewById(R.id.et_password)).setText("secret1");
		((EditText) register.findViewById(R.id.et_nickname)).setText("Mia");
		// The male button is what makes getSex() equal 1 after login.
		register.findViewById(R.id.rb_sex_male).performClick();
		register.findViewById(R.id.btn_register).performClick();
		waitFor(register::isFinishing);
		assertEquals(RECOMMEND, nextScreen(register));
		// A positive id shows the profile step created the account on the server.
		assertTrue(server().userId("13800000001") > 0);

		// Logging in with the password chosen at registration must fill AppContext's user with the
		// nickname and sex entered there.
		AccountLoginActivity login = logIn("13800000001", "secret1");
		waitFor(login::isFinishing);
		UserP user = AppContext.getInstance().getUser();
		assertEquals("Mia", user.getNickname());
		assertEquals(1, user.getSex());
		assertTrue(AppContext.getInstance().isLoggedIn());
	}

	@Test
	public void wrongPasswordIsRefused() {
		// The account is registered with secret1 first, so the refusal of secret2 is about the
		// password and not an unknown number.
		registerAndLogin("13800000002", "secret1");
		AccountLoginActivity login = logIn("13800000002", "secret2");
		waitForToast("用户名或密码错误");
		assertFalse(login.isFinishing());
	}

	@Test
	public void wrongSmsCodeIsRefused() {
		RegisterMobileActivity mobile = sendAndCheckCode("13800000003", "000000");
		waitForToast("验证码错误");
		// A refused code leaves the mobile step without starting the profile screen.
		assertNull(nextScreen(mobile));
	}

	@Test
	public void weiboLoginBindsAnAccountAndCloses() {
		LoginActivity screen = start(LoginActivity.class);
		// No account is registered beforehand; the login creates one whose nickname starts with
		// "weibo_".
		screen.findViewById(R.id.button_sinaLogin).performClick();
		waitFor(screen::isFinishing);
		assertTrue(AppContext.getInstance().isLoggedIn());
		assertTrue(AppContext.getInstance().getUser().getNickname().startsWith("weibo_"));
	}

	@Test
	public void qqLoginBindsAnAccountAndCloses() {
		// Registering another user first gives the new QQ account someone to follow, which the
		// RECOMMEND assertion below relies on.
		registerAndLogin("13800000004", "secret1");
		LoginActivity screen = start(LoginActivity.class);
		screen.findViewById(R.id.button_qqLogin).performClick();
		waitFor(screen::isFinishing);
		assertTrue(AppContext.getInstance().getUser().getNickname().startsWith("QQ_"));
		// Another user exists, so the new account is shown whom to follow.
		assertEquals(RECOMMEND, nextScreen(screen));
	}

	@Test
	public void weixinLoginExchangesTheCodeAndBindsAnAccount() {
		LoginActivity screen = start(LoginActivity.class);
		screen.findViewById(R.id.button_weixinLogin).performClick();
		// A one-slot array lets the lambda keep the intent it polls for, since a lambda can only
		// capture effectively final locals.
		Intent[] wechat = new Intent[1];
		waitFor(() -> (wechat[0] = shadowOf(screen).getNextStartedActivity()) != null);
		// WeChat's answer comes back through the app's entry screen, then its web API
		start(com.garrato.kaka.app.wxapi.WXEntryActivity.class, wechat[0]);
		waitFor(screen::isFinishing);
		assertTrue(AppContext.getInstance().isLoggedIn());
		assertTrue(AppContext.getInstance().getUser().getNickname().startsWith("weixin_"));
	}

	@Test
	public void loginScreenNeedsTheAgreement() {
		LoginActivity screen = start(LoginActivity.class);
		((CheckBox) screen.findViewById(R.id.checkBox_protocol)).setChecked(false);
		screen.findViewById(R.id.button_login).performClick();
		// Asserted right after the click with no wait: the agreement check happens on the screen,
		// before any request.
		assertEquals(text(R.string.login_agree_to_protocol), lastToast());
		assertNull(nextScreen(screen));

		// The agreement text opens the protocol screen, and its top-left button closes it again.
		screen.findViewById(R.id.txt_protocol).performClick();
		Intent toProtocol = shadowOf(screen).getNextStartedActivity();
		assertEquals(RegisterProtocolActivity.class.getName(), toProtocol.getComponent().getClassName());
		RegisterProtocolActivity protocol = start(RegisterProtocolActivity.class, toProtocol);
		protocol.findViewById(R.id.view_top_left).performClick();
		assertTrue(protocol.isFinishing());

		((CheckBox) screen.findViewById(R.id.checkBox_protocol)).setChecked(true);
		// With the agreement ticked, Register moves on to the mobile step and closes the login
		// screen.
		screen.findViewById(R.id.button_register).performClick();
		assertEquals(RegisterMobileActivity.class.getName(), nextScreen(screen));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void passwordLoginChecksItsFields() {
		// The phone is checked before the password, so a valid password here isolates the empty
		// phone.
		AccountLoginActivity login = logIn("", "secret1");
		assertEquals(text(R.string.phone_number_empty), lastToast());
		((EditText) login.findViewById(R.id.et_phone_number)).setText("13800000005");
		((EditText) login.findViewById(R.id.edtTxt_password)).setText("  ");
		login.findViewById(R.id.btn_confirm).performClick();
		assertEquals(text(R.string.password_empty), lastToast());
		((EditText) login.findViewById(R.id.edtTxt_password)).setText("12345");
		login.findViewById(R.id.btn_confirm).performClick();
		assertEquals(text(R.string.password_length_error), lastToast());
		// Every failure so far stays on the screen; no login went through.
		assertFalse(login.isFinishing());
	}

	@Test
	public void passwordLoginTitleBarGoesBackOrToRegistering() {
		AccountLoginActivity login = start(AccountLoginActivity.class);
		// The top-right button leads to registration and closes this screen; top-left only closes
		// it.
		login.findViewById(R.id.btn_top_right).performClick();
		assertEquals(RegisterMobileActivity.class.getName(), nextScreen(login));
		assertTrue(login.isFinishing());

		AccountLoginActivity again = start(AccountLoginActivity.class);
		again.findViewById(R.id.btn_top_left).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void mobileStepChecksPhoneAndCode() {
		RegisterMobileActivity screen = start(RegisterMobileActivity.class);
		screen.sendSmsButton.performClick();
		assertEquals(text(R.string.phone_number_empty), lastToast());
		// Seven digits is refused for length, and lastSmsCode staying null shows no code was sent
		// for that number.
		screen.mobileInput.setText("1380000");
		screen.sendSmsButton.performClick();
		assertEquals(text(R.string.phone_length_error), lastToast());
		assertNull(server().lastSmsCode("1380000"));

		screen.mobileInput.setText("13800000006");
		// With a valid number entered, the code checks are reached: first empty, then "12" as too
		// short.
		screen.findViewById(R.id.btn_next).performClick();
		assertEquals(text(R.string.verification_no_empty), lastToast());
		screen.smsCodeInput.setText("12");
		screen.findViewById(R.id.btn_next).performClick();
		assertEquals(text(R.string.verification_length_error), lastToast());
		assertNull(nextScreen(screen));
	}

	@Test
	public void profileStepChecksPasswordAndNickname() {
		RegisterActivity screen = start(RegisterActivity.class);
		EditText password = (EditText) screen.findViewById(R.id.et_password);
		EditText nickname = (EditText) screen.findViewById(R.id.et_nickname);
		// Each row is password, nickname and the toast expected; every row has a single bad field
		// so the toast names that one.
		String[][] cases = {
				{"", "Mia", text(R.string.password_empty)},
				{"12345", "Mia", text(R.string.password_length_error)},
				{"secret1", "", text(R.string.nickname_empty)},
				{"secret1", "M", text(R.string.nickname_length_error)},
				{"secret1", "Mia@home", text(R.string.nickname_error)}};
		// The same screen is reused for all rows, which works because each refusal leaves it open.
		for (String[] c : cases) {
			password.setText(c[0]);
			nickname.setText(c[1]);
			screen.findViewById(R.id.btn_register).performClick();
			assertEquals(c[2], lastToast());
		}
		assertFalse(screen.isFinishing());
	}
}
