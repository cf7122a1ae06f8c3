/*
 * Exercises the profile editing screens through the AccountTestBase helpers. An account is
 * registered and logged in, a screen is started, its fields are filled and clicked, and the
 * results are checked on the screens and by asking the server again. The editor opens its child
 * screens for a result. answer runs such a child as its own activity, lets the test act on it, and
 * feeds its result code and intent back to the editor, in the order Android would. serverProfile
 * reads the stored user back through the user API, so saved values are checked at the server and
 * not only in memory.
 */
package com.garrato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.activity.CropActivity;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.AppContext;
import com.app.model.protocol.UserP;
import com.garrato.kaka.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Profile screens against the stand-in server: nickname and sex edited in their own screens and
 * saved, the avatar picked, cropped and uploaded, the phone bound by SMS code, the identity check,
 * and the checks of these forms.
 */
public class ProfileTest extends AccountTestBase {

	/** The profile editor as the "me" tab opens it, with the logged-in user as its parameter. */
	private static EditProfileActivity editProfile() {
		// The editor receives the current user from AppContext as "param", so a user must be
		// logged in before this is called.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class);
		Bundle extras = new Bundle();
		extras.putSerializable("param", AppContext.getInstance().getUser());
		intent.putExtras(extras);
		return start(EditProfileActivity.class, intent);
	}

	/** Runs the child screen the editor opened for a result and hands its answer back. */
	private static <T extends Activity> T answer(EditProfileActivity editor, Class<T> child,
			java.util.function.Consumer<T> use) {
		// Takes the next intent started for a result; it must target child, or the test fails
		// here.
		IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(child.getName(), opened.intent.getComponent().getClassName());
		T screen = start(child, opened.intent);
		use.accept(screen);
		// The child must have finished itself before its result is read.
		assertTrue(screen.isFinishing());
		// Passes the child's own result code and intent to the editor, as Android does after the
		// child finishes.
		shadowOf(editor).receiveResult(opened.intent, shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
		return screen;
	}

	private static UserP serverProfile() {
		// reply turns the callback-style call into a returned value.
		return reply((ResultCallback<UserP> cb) -> ApiFactory.getUserApi().getUserDetail("", cb));
	}

	@Test
	public void nicknameAndSexAreSavedAndShown() {
		registerAndLogin("editor", "secret1");
		EditProfileActivity editor = editProfile();
		// A freshly registered user's nickname is the login name.
		assertEquals("editor", editor.nicknameText.getText().toString());

		editor.findViewById(R.id.layout_nickname).performClick();
		answer(editor, EditNicknameActivity.class, nick -> {
			nick.nicknameEdit.setText("Lena");
			nick.findViewById(R.id.view_top_right).performClick();
		});
		editor.findViewById(R.id.layout_sex).performClick();
		answer(editor, EditSexActivity.class, sex -> {
			sex.findViewById(R.id.layout_female).performClick();
			sex.findViewById(R.id.view_top_right).performClick();
		});
		assertEquals(text(R.string.female), ((TextView) editor.findViewById(R.id.txt_sex)).getText().toString());

		editor.findViewById(R.id.view_top_right).performClick();
		waitFor(editor::isFinishing);
		// After saving, the editor finishes with result code 2 rather than RESULT_OK (-1).
		assertEquals(2, shadowOf(editor).getResultCode());
		assertEquals("Lena", serverProfile().getNickname());
		// Female is stored as sex 0 on the server.
		assertEquals(0, serverProfile().getSex());

		// A new editor reads the user from AppContext, so both values must also have been written
		// back locally.
		EditProfileActivity again = editProfile();
		assertEquals("Lena", again.nicknameText.getText().toString());
		assertEquals(text(R.string.female), ((TextView) again.findViewById(R.id.txt_sex)).getText().toString());
	}

	@Test
	public void avatarIsCroppedAndUploaded() throws IOException {
		registerAndLogin("painter", "secret1");
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		// A 200 × 160 solid blue PNG in the cache folder serves as the picked picture.
		Bitmap bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		EditProfileActivity editor = editProfile();

		editor.findViewById(R.id.layout_avatar).performClick();
		// The avatar tap opens a popup menu; its album button starts an ACTION_PICK intent for a
		// result.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.btn_camera_pop_album).performClick();
		IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Returns the picture's file URI as if it were chosen in a gallery, which makes the editor
		// start the crop screen answered below.
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		answer(editor, CropActivity.class, crop -> {
			// The picture is decoded off the main thread before it can be framed.
			waitFor(() -> ((ImageView) crop.findViewById(R.id.img_crop)).getDrawable() != null);
			crop.findViewById(R.id.view_top_right).performClick();
		});
		// The crop result marks the user as changed before anything is saved.
		assertTrue(editor.userChanged);

		editor.findViewById(R.id.view_top_right).performClick();
		waitFor(editor::isFinishing);
		String avatar = serverProfile().getAvatar_url();
		assertFalse(TextUtils.isEmpty(avatar));
		// The server's avatar URL must equal the one in AppContext, so the upload result is also
		// written to the local user.
		assertEquals(avatar, AppContext.getInstance().getUser().getAvatar_url());
	}

	@Test
	public void phoneIsBoundBySmsCodeAndShown() {
		registerAndLogin("binder", "secret1");
		SecurityMobileActivity bind = start(SecurityMobileActivity.class);
		bind.mobileInput.setText("13900000001");
		bind.sendSmsButton.performClick();
		waitForToast(text(R.string.verification_already_send));
		// A wrong code gives the error toast after an asynchronous check and leaves the screen
		// open.
		bind.smsCodeInput.setText("000000");
		bind.findViewById(R.id.btn_over).performClick();
		waitForToast("验证码错误");
		assertFalse(bind.isFinishing());

		// The correct code is read from the server's record for this number.
		bind.smsCodeInput.setText(server().lastSmsCode("13900000001"));
		bind.findViewById(R.id.btn_over).performClick();
		waitFor(bind::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

		BindPhoneActivity phone = start(BindPhoneActivity.class);
		TextView number = (TextView) phone.findViewById(R.id.txt_cell_phone);
		// The bind-phone screen fills in the number asynchronously, so the text is polled.
		waitFor(() -> "13900000001".equals(number.getText().toString()));
	}

	@Test
	public void identityIsChecked() {
		registerAndLogin("citizen", "secret1");
		AuthenticationActivity screen = start(AuthenticationActivity.class);
		screen.findViewById(R.id.btn_confirm).performClick();
		// With both fields empty, the information error is shown at once and read without waiting.
		assertEquals(text(R.string.security_error_information), lastToast());

		((EditText) screen.findViewById(R.id.edt_real_name)).setText("Li Lei");
		((EditText) screen.findViewById(R.id.edt_number)).setText("12345");
		screen.findViewById(R.id.btn_confirm).performClick();
		// A five-digit number is refused after an asynchronous check; the 18-character number
		// below, ending in X, is accepted.
		waitForToast("姓名或身份证号不正确");
		((EditText) screen.findViewById(R.id.edt_number)).setText("11010519491231002X");
		screen.findViewById(R.id.btn_confirm).performClick();
		waitForToast(text(R.string.security_authentication_success));
	}

	@Test
	public void aNicknameCanBeTypedWhenNoneWasPassedIn() {
		registerAndLogin("nameless", "secret1");
		// Started without a "nickname" extra, typing a name still shows the save button.
		EditNicknameActivity nick = start(EditNicknameActivity.class);
		nick.nicknameEdit.setText("Lena");
		assertEquals(View.VISIBLE, nick.saveButton.getVisibility());
	}

	@Test
	public void editorsCheckTheirFields() {
		registerAndLogin("checker", "secret1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNicknameActivity.class)
				.putExtra("nickname", "checker");
		EditNicknameActivity nick = start(EditNicknameActivity.class, intent);
		// A one-character nickname is refused as too short.
		nick.nicknameEdit.setText("c");
		nick.findViewById(R.id.view_top_right).performClick();
		assertEquals(text(R.string.nickname_length_error), lastToast());
		// Spaces, @ and # are taken out as they are typed.
		nick.nicknameEdit.setText("a b@c#d");
		assertEquals("abcd", nick.nicknameEdit.getText().toString());
		// The clear icon empties the field, so saving gives the empty-name toast and the screen
		// stays open.
		nick.findViewById(R.id.imgView_clear).performClick();
		nick.findViewById(R.id.view_top_right).performClick();
		assertEquals(text(R.string.nickname_empty), lastToast());
		assertFalse(nick.isFinishing());

		SecurityMobileActivity bind = start(SecurityMobileActivity.class);
		bind.findViewById(R.id.btn_over).performClick();
		// Without a phone number, and then without a code, completing is refused with different
		// toasts, and no OK result is set.
		assertEquals(text(R.string.phone_number_empty), lastToast());
		bind.mobileInput.setText("13900000002");
		bind.findViewById(R.id.btn_over).performClick();
		assertEquals(text(R.string.verification_no_empty), lastToast());
		assertNotEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
	}
}
