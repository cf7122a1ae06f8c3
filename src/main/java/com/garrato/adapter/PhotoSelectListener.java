/*
 * Toggles a photo's selection when its image is tapped. It keeps the adapter's selectedPaths, the
 * row's cover icon, tint, count label and plus button, and the header count in step.
 */
package com.garrato.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrato.kaka.app.R;

class PhotoSelectListener implements View.OnClickListener{
    final SelectedPhotoAdapter adapter;
    private final String path;
    private final ImageView coverView;
    private final ImageView maskView;

    PhotoSelectListener(SelectedPhotoAdapter adapter, String path, ImageView coverView, ImageView maskView, TextView countView, ImageView plusView) {
        this.adapter = adapter;
        this.path = path;
        this.coverView = coverView;
        this.maskView = maskView;
        this.countView = countView;
        this.plusView = plusView;
    }



    @Override
    public void onClick(View v) {
        // A selected path may occur several times after plus clicks, so deselecting removes every
        // copy.
        if (adapter.selectedPaths.contains(path)) {
            for (int i = 0; i < adapter.selectedPaths.size(); i++) {
                if (adapter.selectedPaths.get(i).equals(path)) {
                    adapter.selectedPaths.remove(i);
                    // Steps back after a removal because the next element shifts into index i; for
                    // example, removing a from [a, b, a] ends as [b].
                    i--;
                }
            }
            coverView.setImageResource(R.drawable.picture_unselected);
            maskView.setColorFilter(null);
            countView.setText("");
            // Resetting the tag to 0 restarts the count that PhotoCountListener increments.
            plusView.setTag(0);
            plusView.setVisibility(View.INVISIBLE);
        } else {
            // at most 70 selections
            if (adapter.selectedPaths.size() >= 70) {
                return;
            }
            adapter.selectedPaths.add(path);
            coverView.setImageResource(R.drawable.pictures_selected);
            maskView.setColorFilter(Color.parseColor("#77000000"));
            plusView.setVisibility(View.VISIBLE);
            // Tag 1 records the single copy just added, so the first plus click raises it to 2.
            plusView.setTag(1);
        }
        // Runs after both branches, but not after the early return at 70 entries; the total counts
        // duplicate copies.
        adapter.countView.setText("已选择" + adapter.selectedPaths.size() + "张");
    }

    private final TextView countView;
    private final ImageView plusView;
}
