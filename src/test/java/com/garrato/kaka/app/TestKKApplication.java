package com.garrato.kaka.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.garrato.stub.server.StubServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The application as tests start it: a fresh stand-in server on a free port, the manifest's
 * host setting pointed at it, and the app's singletons of the previous test cleared; then
 * KKApplication.onCreate runs as the program runs it.
 */
public class TestKKApplication extends KKApplication {

	/** Classes whose static singletons outlive a test in Robolectric's class loader. */
	private static final String[] SINGLETONS = {
			"com.app.model.AppContext", "com.app.model.net.HTTPCaller", "com.app.model.dao.ChatCache",
			"com.app.model.dao.NoticeCache", "com.app.model.AppManager", "com.app.model.AppExitManager",
			"com.app.ui.ToastManager", "com.app.dao.DataManager", "com.app.pay.PaymentManager",
			"com.app.api.ApiFactory", "com.app.api.request.AccountManager", "com.app.api.request.VideoService",
			"com.app.api.request.WalletApi", "com.app.api.request.ChatApi", "com.app.api.request.AppManager",
			"com.app.api.request.ImageManager", "com.app.api.request.CommentApi",
			"com.app.service.MessageManager", "com.app.widget.UpdateDialogManager",
			"com.app.download.DownloadManager", "com.app.msg.MsgManager",
			"com.garrato.tool.encode.EncodePresenter", "com.garrato.kaka.app.KKApplication",
			"com.app.util.PreferenceStore", "com.app.util.ContextHelper",
			"com.app.model.dao.DatabaseHelper", "com.j256.ormlite.android.apptools.OpenHelperManager",
			"de.greenrobot.event.EventBus", "android.support.v4.content.LocalBroadcastManager" };

	private static StubServer server;
	/** Each static as it stood before the first test's application started. */
	private static final java.util.Map<Field, Object> INITIAL = new java.util.HashMap<Field, Object>();

	static synchronized StubServer server() {
		return server;
	}

	@Override
	public void onCreate() {
		startServer();
		ApplicationInfo info = shadowOf(getPackageManager())
				.getInternalMutablePackageInfo(getPackageName()).applicationInfo;
		if (info.metaData == null) {
			info.metaData = new Bundle();
		}
		info.metaData.putString("KAKA_HOST", server.baseUrl());
		info.metaData.putString("WEIXIN_HOST", server.baseUrl());
		clearSingletons();
		cacheNativeClasses();
		super.onCreate();
	}

	/**
	 * Robolectric's native runtime looks its JNI classes (FileDescriptor, the nio buffers) up on
	 * first use through a JNIEnv kept in a global, which a second thread can overwrite meanwhile:
	 * two picture decodes starting together on the app's loader threads then abort the JVM
	 * ("Class not found: java/nio/..."). Android looks them up at boot; a file decode on the main
	 * thread does it here before any of the app's threads run, once for the whole run.
	 */
	private static boolean nativeClassesCached;

	private void cacheNativeClasses() {
		if (nativeClassesCached) {
			return;
		}
		nativeClassesCached = true;
		try {
			File empty = File.createTempFile("empty", ".jpg", getCacheDir());
			BitmapFactory.decodeFile(empty.getPath());
			empty.delete();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static synchronized void startServer() {
		if (server != null) {
			server.stop();
		}
		server = new StubServer();
		try {
			server.start(0);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void clearSingletons() {
		for (String name : SINGLETONS) {
			try {
				Class<?> cls = Class.forName(name);
				for (Field f : cls.getDeclaredFields()) {
					int m = f.getModifiers();
					if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()) {
						f.setAccessible(true);
						// Back to the value the class starts with (null for the singletons,
						// AppContext.deviceToken's "").
						if (!INITIAL.containsKey(f)) {
							INITIAL.put(f, f.get(null));
						}
						f.set(null, INITIAL.get(f));
					}
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
