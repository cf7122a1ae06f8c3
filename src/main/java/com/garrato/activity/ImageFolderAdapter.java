/*
 * Binds one image folder per row. Each row shows the folder name without its first character, a
 * thumbnail loaded from the FileBean's title, and the image count taken from its id followed by
 * the zhang string resource.
 */
package com.garrato.activity;

import android.content.Context;

import com.garrato.adapter.BaseListAdapter;
import com.garrato.adapter.ViewHolder;
import com.garrato.beans.FileBean;
import com.garrato.kaka.app.R;

import java.util.List;

class ImageFolderAdapter extends BaseListAdapter<FileBean> {
    final ImageFolderHandler adapterActivity;

    ImageFolderAdapter(final ImageFolderHandler adapterActivity, final Context context, final List<FileBean> list, final int layoutId) {
        super(context, list, layoutId);
        this.adapterActivity = adapterActivity;
    }

    @Override
    public void convert(final ViewHolder viewHolder, final FileBean fb) {
        // In ImageFolderScanRunnable, title holds the path of the first image met in the folder
        // and id holds its image count.
        viewHolder.setText2(R.id.dir_item_name, fb.getName().substring(1));
        viewHolder.loadImage(R.id.dir_item_image, fb.getTitle());
        viewHolder.setText2(R.id.dir_item_count, fb.getId() + this.adapterActivity.activity.getString(R.string.zhang));
    }
}
