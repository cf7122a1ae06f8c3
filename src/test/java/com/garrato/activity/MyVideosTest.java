/*
 * Tests MyWorkActivity and MyFavoriteActivity, which list in grids what the server holds for the
 * logged-in user. Each test publishes or likes videos through the API, builds the activity, waits
 * for its videos list to reach the expected size, then checks order, title and what a tap opens.
 */
package com.garrato.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.protocol.bean.VideoB;
import com.app.model.protocol.bean.VideoLikeNum;
import com.garrato.kaka.app.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** My works and my favourites: staggered grids of what the server holds, a page at a time. */
public class MyVideosTest extends VideoScreensTestBase {

	@Test
	public void myWorksListWhatIPublishedAndLoadTheNextPageAtTheEnd() throws Exception {
		registerAndLogin("author", "secret1");
		List<VideoB> published = new ArrayList<VideoB>();
		// 21 videos is one more than a page of 20, so reaching 21 shows the second page was
		// requested.
		for (int i = 0; i < 21; i++) {
			published.add(publish("work " + i, 256));
		}

		MyWorkActivity works = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
		// The server sends 20 a page; the grid asks for the next one when its end is on screen.
		waitFor(() -> works.videos.size() == 21);
		// Newest first: the last published, "work 20", comes first.
		assertEquals("work 20", works.videos.get(0).getContent());
		assertEquals("work 0", works.videos.get(20).getContent());
		assertEquals("My works", ((TextView) works.findViewById(R.id.txt_top_center)).getText().toString());

		// Tapping the first cell opens PlayVideoActivity for a result, with the newest video as
		// its param.
		gridItem(works, R.id.list, 0).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(works).getNextStartedActivityForResult();
		assertEquals(PlayVideoActivity.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals(published.get(20).getId(), ((VideoB) opened.intent.getSerializableExtra("param")).getId());
	}

	@Test
	public void myFavouritesListTheVideosILiked() throws Exception {
		registerAndLogin("author", "secret1");
		VideoB first = publish("first", 256);
		publish("second", 256);
		VideoB third = publish("third", 256);
		// "fan" is logged in last, so the likes and the favourites screen are both theirs.
		registerAndLogin("fan", "secret2");
		for (VideoB video : new VideoB[] {first, third}) {
			reply((ResultCallback<VideoLikeNum> cb) -> ApiFactory.getVideoApi().likeVideo(String.valueOf(video.getId()), cb));
		}

		MyFavoriteActivity favourites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
		waitFor(() -> favourites.videos.size() == 2);

		// Of the two liked videos, "third" comes before "first".
		assertEquals("third", favourites.videos.get(0).getContent());
		assertEquals("first", favourites.videos.get(1).getContent());
		assertEquals("My favourites", ((TextView) favourites.findViewById(R.id.txt_top_center)).getText().toString());
	}
}
