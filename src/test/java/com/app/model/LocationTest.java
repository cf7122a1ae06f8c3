package com.app.model;

import static com.garrato.kaka.app.StartProgramTest.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.garrato.activity.HomeScreen;
import com.garrato.activity.MainActivity;
import com.garrato.dynamic.StaggeredVideoFragment;
import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;
import com.garrato.model.OnlineVideoPresenter;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's location as the location service reports it: LocationManager keeps it in the
 * settings' remark and the request params, and the nearby page lists the clips near it.
 */
public class LocationTest extends AppTestBase {

	/** Leaves a last known GPS fix on the device. */
	private static void deviceAt(double latitude, double longitude) {
		android.location.LocationManager manager = (android.location.LocationManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
	}

	/** Publishes a clip from a place: the app asks where it is, then uploads. */
	private static void publishFrom(double latitude, double longitude, String content) throws Exception {
		deviceAt(latitude, longitude);
		String[] where = reply((ResultCallback<String[]> cb) -> ApiFactory.getBaseView().requestLocation(cb));
		assertEquals(String.valueOf(latitude), where[0]);
		upload(content);
	}

	@Test
	public void nearbyPageListsTheClipsNearTheDeviceNearestFirst() throws Exception {
		registerAndLogin("shanghai", "secret1");
		publishFrom(31.2304, 121.4737, "Bund at night");
		registerAndLogin("beijing", "secret1");
		publishFrom(39.9142, 116.4074, "Forbidden City");
		registerAndLogin("viewer", "secret1");

		// As after a new start, the app knows no place until the device tells it.
		AppContext.getInstance().latitude = "";
		AppContext.getInstance().longitude = "";
		deviceAt(39.9042, 116.4074);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> HomeScreen.gridItems(main, StaggeredVideoFragment.class) == 2);

		assertEquals("116.4074,39.9042", AppContext.getInstance().getConfig().remark);
		assertEquals("39.9042", AppContext.getInstance().latitude);
		StaggeredVideoFragment nearby = HomeScreen.fragment(main, StaggeredVideoFragment.class);
		OnlineVideoPresenter presenter = (OnlineVideoPresenter) nearby.getPresenter();
		assertEquals("Forbidden City", presenter.getVideo(0).getContent());
		assertEquals("Bund at night", presenter.getVideo(1).getContent());
		// The cells show how far each clip is: about a kilometre, and too far to say.
		List<String> texts = HomeScreen.texts(nearby.getView());
		assertTrue(texts.toString(), texts.contains("1.1km"));
		assertTrue(texts.toString(), texts.contains(main.getString(R.string.location_too_far)));
	}
}
