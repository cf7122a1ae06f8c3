/*
 * Lists image folders for choosing a photo album. It checks external storage, shows a progress
 * dialog and scans on a background thread with ImageFolderScanRunnable. The runnable, the item
 * click listener and ImageFolderHandler are all built with this activity, so they can reach
 * folders and progressDialog. A successful result with request code 9 closes this screen too.
 */
package com.garrato.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.ListView;

import com.app.activity.KKBaseActivity;
import com.garrato.beans.FileBean;
import com.garrato.kaka.app.R;

import java.util.ArrayList;
import java.util.List;

public class ImageFolderActivity extends KKBaseActivity {

    ListView listView;

    List<FileBean> folders = new ArrayList<>();

    ProgressDialog progressDialog;

    Handler handler = new ImageFolderHandler(this);

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_folder_list);
        super.onCreateContent(savedInstanceState);
        setTitle(R.string.imageFolder_select_photo_album);
        setLeftPic(R.drawable.icon_withe_title_back,
                new ImageFolderCloseListener(this));
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new ImageFolderItemClickListener(this));
        loadImageFolders();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 with RESULT_OK passes success up to this screen's caller and closes it,
        // so the caller gets one result.
        if (requestCode == 9
                && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void loadImageFolders() {
        // Without mounted storage there is nothing to scan, so only a toast appears and no dialog
        // or thread starts.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            showToast(R.string.no_sdcard);
            return;
        }
        progressDialog = ProgressDialog.show(this, null,
                getString(R.string.loading));
        new Thread(new ImageFolderScanRunnable(this)).start();
    }

    

}
