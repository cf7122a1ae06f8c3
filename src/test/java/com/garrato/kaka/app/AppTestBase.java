package com.garrato.kaka.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.AppContext;
import com.app.model.protocol.UserP;
import com.garrato.stub.server.StubServer;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: each test runs on a fresh TestKKApplication with its own stand-in
 * server. HTTP replies arrive on the main looper, so waitFor idles it until they are in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static StubServer server() {
		return TestKKApplication.server();
	}

	/** Runs the main looper until the condition holds; fails after thirty seconds (a loaded machine is slow). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the reply a call hands to its callback and returns it (null replies fail). */
	protected static <T> T reply(java.util.function.Consumer<ResultCallback<T>> call) {
		AtomicReference<T> result = new AtomicReference<T>();
		call.accept(new ResultCallback<T>() {
			@Override
			public void onResult(T obj) {
				result.set(obj);
			}
		});
		waitFor(() -> result.get() != null);
		return result.get();
	}

	/** The text of the last toast, shown plainly or in the app's toast layout. */
	protected static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		View view = toast.getView();
		TextView custom = view == null ? null : (TextView) view.findViewById(R.id.txt_toast_message);
		return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** Registers a user through the app's own account API and logs it in. */
	protected static UserP registerAndLogin(String username, String password) {
		reply((ResultCallback<UserP> cb) -> ApiFactory.getUserApi().register(
				new com.app.model.bean.RegisterB(username, password, username, 1), cb));
		UserP user = reply((ResultCallback<UserP> cb) -> ApiFactory.getUserApi().login(new com.app.model.bean.LoginB(username, password), cb));
		assertNotNull(AppContext.getInstance().getUser().getSid());
		return user;
	}
}
