/*
 * Receives videos shared from other apps through ACTION_SEND. Only the "video/mp4" type is
 * handled. The content URI is resolved to a file path through its "_data" column. An existing file
 * of at most 1048576 bytes opens in LocalPlayActivity, and any other case shows a toast. The
 * activity finishes right after in every case, so it never stays on screen.
 */
package com.garrato.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.app.activity.KKBaseActivity;
import com.garrato.kaka.app.R;
import com.garrato.param.PreviewForm;

import java.io.File;

public class ShareActivity extends KKBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();

		if (Intent.ACTION_SEND.equals(action) && type != null) {

			if ("video/mp4".equals(type)) { // 传输的数据是视频类型
				Uri mVideoUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
				String path = getVideoPath(mVideoUri);
				File videoFile  = path == null ? null : new File(path);
				// A file of exactly 1048576 bytes passes; one byte more shows the toast.
				if(videoFile != null && videoFile.exists() && videoFile.length() <= 1048576L){
					PreviewForm params = new PreviewForm();
					params.video = videoFile.getPath();
					params.fileType = 2;
					goTo(LocalPlayActivity.class,params);
				}else{
					showToast(R.string.video_no_share);
				}
			}
		}
		// Reached on every path, including actions or types that are not handled.
		finish();
	}

   /**
    * Returns the "_data" value of the first row, or null when the query returns no cursor, the
    * column is missing or there are no rows.
    */
   private String getVideoPath(Uri uri){
	   String path = null;
	   String[] proj = { "_data"};
	   Cursor mcursor = getContentResolver().query(uri , proj, null, null,null);  
	   if(mcursor == null){
		   return path;
	   }
	   int index = mcursor.getColumnIndex("_data");
	   if(index >= 0 && mcursor.moveToNext()){  
		   path = mcursor.getString(index);            
	   }
	   mcursor.close();  
	   return path;
   }

}
