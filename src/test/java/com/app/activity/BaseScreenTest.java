/*
 * Robolectric tests of what the base screen gives every screen, run through the wallet screen:
 * title bar and its buttons, failure toasts in the app's toast layout, and the no-network dialog
 * with its 1.2-second checks after "open network". They also open a list of screens with a bare
 * intent and expect each to finish in onCreate. Failures come from stopping server() and from
 * faking connectivity on the ConnectivityManager shadow; idle moves the main looper's clock so
 * delayed posts run.
 */
package com.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.res.StringRes;
import com.garrato.activity.AdvEditorActivity;
import com.garrato.activity.DeletePictureActivity;
import com.garrato.activity.LocalPlayActivity;
import com.garrato.activity.PlayVideoActivity;
import com.garrato.activity.PlayVideoRewardCollectionActivity;
import com.garrato.activity.PrivateMessageDetailActivity;
import com.garrato.activity.PublishActivity;
import com.garrato.activity.RechargeWayActivity;
import com.garrato.activity.TradingRecordActivity;
import com.garrato.activity.VideoCaptureActivity;
import com.garrato.activity.WalletActivity;
import com.garrato.activity.WeiBoShareActivity;
import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * What the base screen (KKBaseActivity over BaseActivity) gives every screen, seen through the
 * wallet screen: the title bar, the app's toasts, and the network-missing dialog with its polling
 * after "open network"; and that a screen opened without what it shows just closes.
 */
public class BaseScreenTest extends AppTestBase {

	@Test
	public void titleBarShowsTheTitleAndItsButtonsAct() {
		// A distinct user name per test.
		registerAndLogin("title1", "secret1");
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();

		assertEquals(wallet.getString(R.string.wallet_title), text(wallet, R.id.txt_top_center));
		assertEquals(View.VISIBLE, wallet.findViewById(R.id.btn_top_left).getVisibility());
		TextView right = wallet.findViewById(R.id.btn_top_right);
		assertEquals(View.VISIBLE, right.getVisibility());
		assertEquals(wallet.getString(R.string.wallet_trading_records), right.getText().toString());

		// Clicking the right area starts the trading record screen and leaves the wallet open; the
		// left area then finishes it.
		wallet.findViewById(R.id.view_top_right).performClick();
		Intent next = shadowOf(wallet).getNextStartedActivity();
		assertEquals(TradingRecordActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(wallet.isFinishing());
		wallet.findViewById(R.id.view_top_left).performClick();
		assertTrue(wallet.isFinishing());
	}

	@Test
	public void failedRequestIsToastedInTheAppsToastAndTheToastGoesWithTheScreen() {
		registerAndLogin("toast1", "secret1");
		// With the server stopped, requests bring nothing back.
		server().stop();

		// the network is up, so a request that brings nothing back is a failed request
		ActivityController<WalletActivity> screen = Robolectric.buildActivity(WalletActivity.class).setup();
		WalletActivity wallet = screen.get();
		String failed = wallet.getString(StringRes.error_request_fail);
		// Awaited rather than read at once, since the failed request's toast comes later.
		waitFor(() -> failed.equals(lastUncancelledToast()));
		Toast toast = ShadowToast.getLatestToast();
		assertEquals(Gravity.CENTER, toast.getGravity());
		// A failure with the network up gives only a toast, never the network dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// leaving the screen takes its toast away
		screen.pause();
		// Pausing the screen cancels its toast.
		assertTrue(shadowOf(toast).isCancelled());
	}

	@Test
	public void networkThatComesBackAfterOpenNetworkIsAnnounced() {
		registerAndLogin("net1", "secret1");
		server().stop();
		// With the network reported down, the failure opens the network dialog.
		setNetwork(false);

		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
		AlertDialog dialog = awaitDialog(wallet, StringRes.net_unable);
		assertEquals(wallet.getString(StringRes.dialog_title_err_net), shadowOf(dialog).getTitle().toString());
		assertEquals(wallet.getString(StringRes.btn_open_net), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(wallet.getString(StringRes.btn_open_net_cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Not cancelable, so only its buttons close it.
		assertFalse(shadowOf(dialog).isCancelable());

		// "open network": the screen checks again and again, saying it is opening it ...
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle(0) runs what is due now without moving the clock.
		idle(0);
		assertFalse(dialog.isShowing());
		assertEquals(wallet.getString(StringRes.net_unable_opening_net), lastUncancelledToast());
		// One 1.2 s check later the network is still down, so the toast still says it is opening.
		idle(1200);
		assertEquals(wallet.getString(StringRes.net_unable_opening_net), lastUncancelledToast());

		// ... until it is back
		setNetwork(true);
		idle(1200);
		// The next check sees the network and announces it.
		assertEquals(wallet.getString(StringRes.net_unable_open_net_success), lastUncancelledToast());
		ShadowToast.reset();
		idle(5000);
		// No toast for 5 s afterwards shows the checks stopped once the network came back.
		assertNull(lastUncancelledToast());
	}

	@Test
	public void networkThatStaysDownEndsInTheSettingsDialog() {
		registerAndLogin("net2", "secret1");
		server().stop();
		setNetwork(false);
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
		awaitDialog(wallet, StringRes.net_unable).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// ten checks 1.2 seconds apart, then the offer to open the network settings
		for (int i = 0; i < 9; i++) {
			idle(1200);
			assertEquals(wallet.getString(StringRes.net_unable_opening_net), lastUncancelledToast());
		}
		// The tenth check gives up and shows the settings prompt.
		idle(1200);
		AlertDialog settings = awaitDialog(wallet, StringRes.net_unable_prompt);
		assertEquals(wallet.getString(StringRes.net_unable_open_netsetting),
				settings.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		// The positive button opens the wireless settings.
		Intent opened = shadowOf(wallet).getNextStartedActivity();
		assertNotNull(opened);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, opened.getAction());

		// the dialog closed, so the next failure may show it again
		wallet.findViewById(R.id.txt_money).performClick();
		AlertDialog again = awaitDialog(wallet, StringRes.net_unable);
		// Cancel closes the dialog and, one check period later, nothing has been started.
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(1200);
		assertFalse(again.isShowing());
		assertNull(shadowOf(wallet).getNextStartedActivity());
	}

	@Test
	public void screensOpenedWithoutWhatTheyShowJustClose() {
		registerAndLogin("bare1", "secret1");
		for (Class<? extends Activity> screen : List.of(VideoCaptureActivity.class, WeiBoShareActivity.class,
				PrivateMessageDetailActivity.class, PublishActivity.class, RechargeWayActivity.class,
				LocalPlayActivity.class, AdvEditorActivity.class, PlayVideoActivity.class,
				DeletePictureActivity.class, PlayVideoRewardCollectionActivity.class)) {
			// create() alone, so the screen must finish during onCreate.
			ActivityController<? extends Activity> opened = Robolectric.buildActivity(screen).create();
			assertTrue(screen.getSimpleName(), opened.get().isFinishing());
			// Destroyed before the next screen is built.
			opened.destroy();
		}
	}

	// ---------------------------------------------------------------- helpers

	private static void setNetwork(boolean up) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A wifi network info, available, connected or disconnected by the flag.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true,
				up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	private static void idle(long millis) {
		// Moves the main looper's clock forward and runs every task due within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits for a showing dialog with this message. */
	private static AlertDialog awaitDialog(Context context, int message) {
		String text = context.getString(message);
		waitFor(() -> {
			// Only a showing dialog with exactly this message counts.
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && text.equals(shadowOf(d).getMessage().toString());
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of the last toast not cancelled, shown in the app's toast layout. */
	private static String lastUncancelledToast() {
		Toast toast = ShadowToast.getLatestToast();
		// A cancelled or missing toast counts as no toast.
		if (toast == null || shadowOf(toast).isCancelled()) {
			return null;
		}
		// The app's toast layout holds its text in txt_toast_message; any other toast falls back
		// to the shadow's text.
		TextView custom = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.txt_toast_message);
		return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
	}
}
