/*
 * Queries the device's external audio store for MP3 files, oldest modified first. It collects each
 * file's path and duration into the activity's music list, then sends message 1 to the activity's
 * handler so the list can be shown.
 */
package com.garrato.activity;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.app.util.VideoPaths;
import com.garrato.beans.PathBean;

class MusicLoadTask implements Runnable{
	
	final SelectMusicActivity activity;

	

	MusicLoadTask(SelectMusicActivity activity) {
		super();
		this.activity = activity;
	}



	@Override
	public void run() {
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		final Cursor cursor = activity.getContentResolver().query(uri, null, "mime_type=? ",
				new String[] { "audio/mpeg" }, MediaStore.Audio.Media.DATE_MODIFIED);
		 while (cursor.moveToNext()) {
			 
			String path = cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.Media.DATA));
			
			// Files inside the app's video directory are left out of the list.
			if (!path.contains(VideoPaths.getKakaVideoDir())) {
				int duration = cursor.getInt(cursor
						.getColumnIndex(MediaStore.Audio.Media.DURATION));
				PathBean bean = new PathBean();
				bean.setPath(path);
				// The duration in milliseconds is kept in the bean's id. SelectMusicClickListener
				// reads it back to cap the end of a clip.
				bean.setId(duration);
				activity.musicList.add(bean);
			}

		}
		cursor.close();
		activity.handler.sendEmptyMessage(1);
	}

}
