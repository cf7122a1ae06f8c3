/*
 * Tests the app-update flow from the home screen's check to the installed package. openHome builds
 * MainActivity, which queues a start request for KKService. runService takes the queued requests
 * in order, finds the next KKService request of a given type, and runs it on one service
 * controller that is kept for later calls. Type 3 runs the update check and type 2 runs the
 * download the check or startDownload asked for. The tests cover a dialog for a newer version, no
 * offer for version 1, a finished download's notification, and a failed download that leaves
 * nothing behind and can start again.
 */
package com.app.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.api.ApiFactory;
import com.app.download.DownloadCallback;
import com.app.download.DownloadManager;
import com.app.download.DownloadTask;
import com.app.model.protocol.UpdateP;
import com.app.res.IdRes;
import com.app.res.StringRes;
import com.garrato.activity.MainActivity;
import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.KKService;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The update check the home screen sends to KKService, the dialog offering a newer version, and
 * the package download with its notification.
 */
public class UpdateDownloadTest extends AppTestBase {

	/**
	 * Served by the test server as the package, then compared byte for byte with what is saved on
	 * the device.
	 */
	private static final byte[] APK = "a new package of the app".getBytes();

	/**
	 * Created by the first runService and reused, so later requests reach the same service
	 * instance.
	 */
	private ServiceController<KKService> service;

	/** The home screen as the program opens it; it sends the update check to KKService. */
	private Activity openHome() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the next request the app sent to KKService with this type, as Android runs it. */
	private void runService(int type) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		// Skips started services that are not KKService or have another type; the assert fails the
		// test when the queue runs out first.
		do {
			intent = shadowOf(app).getNextStartedService();
			assertNotNull("no request of type " + type + " sent to the service", intent);
		} while (!KKService.class.getName().equals(intent.getComponent().getClassName())
				|| intent.getIntExtra("type", -1) != type);
		if (service == null) {
			service = Robolectric.buildService(KKService.class, intent).create();
		}
		// The request type also serves as the start id.
		service.withIntent(intent).startCommand(0, type);
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static View shown(Notification notification) {
		// Inflates the notification's RemoteViews so its text views and progress bar can be read.
		return notification.contentView.apply(RuntimeEnvironment.getApplication(), null);
	}

	@Test
	public void newerVersionIsOfferedAndItsPackageInstalled() throws Exception {
		// Version code 2, above version 1, which sameVersionIsNotOffered expects to get no offer.
		server().publishVersion(2, "2.0", "更快的拍摄", false, APK);
		Activity home = openHome();
		runService(3);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The title is the update_title string followed by the version name.
		assertEquals(home.getString(StringRes.update_title) + "2.0", shadowOf(dialog).getTitle().toString());
		assertEquals("更快的拍摄", shadowOf(dialog).getMessage().toString());

		// Accepting closes the dialog and queues a type 2 download request for KKService.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		runService(2);
		AtomicReference<Intent> installer = new AtomicReference<Intent>();
		// getNextStartedActivity removes what it returns, so the loop keeps polling until the
		// installer intent appears.
		waitFor(() -> {
			installer.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			return installer.get() != null;
		});

		assertEquals(Intent.ACTION_VIEW, installer.get().getAction());
		assertEquals("application/vnd.android.package-archive", installer.get().getType());
		// The intent's data path is the saved file, whose bytes must equal APK.
		assertArrayEquals(APK, Files.readAllBytes(new File(installer.get().getData().getPath()).toPath()));
		// Opening the package takes its download notification away.
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
	}

	@Test
	public void sameVersionIsNotOffered() {
		server().publishVersion(1, "1.0", "", false, APK);
		openHome();
		// Built without an intent and only created, so the check below is driven directly and not
		// through a queued request.
		service = Robolectric.buildService(KKService.class).create();
		MessageManager manager = MessageManager.getInstance();
		AtomicReference<UpdateP> answer = new AtomicReference<UpdateP>();
		// The callback the service hands to the check, seen when the server's answer is in.
		ApiFactory.getBaseView().checkUpdate(new UpdateCallback(manager) {
			@Override
			public void onResult(UpdateP result) {
				super.onResult(result);
				answer.set(result);
			}
		});
		waitFor(() -> answer.get() != null);

		// No error, an empty url and no dialog together mean no update is offered.
		assertEquals(answer.get().ErrorNone, answer.get().getError());
		assertEquals("", answer.get().url);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void downloadFinishesWithItsNotification() throws Exception {
		server().publishVersion(2, "2.0", "", false, APK);
		openHome();
		// The check's reply holds the url of version 2's package.
		UpdateP update = reply(cb -> ApiFactory.getBaseView().checkUpdate(cb));
		File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kaka-2.0.apk");
		DownloadTask task = new DownloadTask(update.url, saved.getAbsolutePath());
		task.setName("KaKa 2.0");
		task.setShowNotification(true);
		ApiFactory.getBaseView().startDownload(task);
		// startDownload queued a type 2 request, and running it starts the transfer.
		runService(2);
		// The notification is looked up by the task's id, and the wait lasts until its name line
		// starts with the success text.
		waitFor(() -> shadowOf(notifications()).getNotification(task.getId()) != null
				&& ((TextView) shown(shadowOf(notifications()).getNotification(task.getId()))
						.findViewById(IdRes.txt_download_name)).getText().toString().startsWith(
								RuntimeEnvironment.getApplication().getString(StringRes.notify_down_success)));

		View view = shown(shadowOf(notifications()).getNotification(task.getId()));
		Context app = RuntimeEnvironment.getApplication();
		// On success the name line is the success text followed by the task's name.
		assertEquals(app.getString(StringRes.notify_down_success) + "KaKa 2.0",
				((TextView) view.findViewById(IdRes.txt_download_name)).getText().toString());
		assertEquals(app.getString(StringRes.notify_down_install),
				((TextView) view.findViewById(IdRes.txt_update_notification_remaining_time)).getText().toString());
		assertEquals(100, ((ProgressBar) view.findViewById(IdRes.pgb_update_notification)).getProgress());
		assertArrayEquals(APK, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void failedDownloadLeavesNoNotificationNorFileAndCanBeRetried() {
		openHome();
		File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.apk");
		// The server has no such file, so this download fails.
		DownloadTask task = new DownloadTask(server().baseUrl() + "/files/missing.apk", saved.getAbsolutePath());
		task.setShowNotification(true);
		ApiFactory.getBaseView().startDownload(task);
		runService(2);
		// The failed task is let go, so the same download can be started again.
		AtomicReference<DownloadTask> again = new AtomicReference<DownloadTask>();
		// The observer is bound to the message manager, and only onStart is overridden, to record
		// a restarted task.
		DownloadCallback probe = new DownloadObserver(MessageManager.getInstance()) {
			@Override
			public void onStart(DownloadTask started) {
				again.set(started);
			}
		};
		// Each poll restarts the task once it has failed, and the loop ends when onStart shows the
		// manager accepted the same task again.
		waitFor(() -> {
			if (task.getStatus() == DownloadTask.STATUS_FAILED) {
				DownloadManager.getInstance().download(task, probe);
			}
			return again.get() != null;
		});

		// The failure removed the notification and left neither the target file nor its ".tmp"
		// partial file.
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
		assertFalse(saved.exists());
		assertFalse(new File(saved.getPath() + ".tmp").exists());
	}
}
