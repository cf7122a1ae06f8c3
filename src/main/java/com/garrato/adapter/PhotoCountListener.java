/*
 * Plus-button handler that adds one more copy of a photo path to the shared selection and updates
 * both count labels.
 */
package com.garrato.adapter;

import android.view.View;
import android.widget.TextView;

class PhotoCountListener implements View.OnClickListener{
    final SelectedPhotoAdapter adapter;
    private final String path;
    private final TextView countView;

    PhotoCountListener(SelectedPhotoAdapter adapter, String path, TextView countView) {
        this.adapter = adapter;
        this.path = path;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        // The 70 cap counts every copy in selectedPaths, not just distinct photos.
        if (adapter.selectedPaths.size() >= 70) {
            return;
        }
        // The tag holds this photo's copy count. For example, tag 1 becomes 2, a second copy is
        // added and the label reads x2.
        int i=(Integer)v.getTag();
        i++;
        v.setTag(i);
        adapter.selectedPaths.add(path);
        countView.setText("x" + i);
        adapter.countView.setText("已选择" + adapter.selectedPaths.size() + "张");
    }
}
