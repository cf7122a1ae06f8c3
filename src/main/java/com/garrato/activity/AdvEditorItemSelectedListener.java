/*
 * Handles selections in the brush color list. It sets the brush paint to the color resource at the
 * chosen position in BrushResources.colors, outlines the chosen item's background view, and clears
 * the outline from the item chosen before.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garrato.kaka.app.R;

class AdvEditorItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final AdvEditorActivity activity;
    /**
     * Background view of the last chosen item, null until the first selection; when another item
     * is chosen it is set back to a transparent background.
     */
    private View selectedView;

    AdvEditorItemSelectedListener(AdvEditorActivity activity) {
        this.activity = activity;
        selectedView = null;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        if (view != null) {
            View currentView = view.findViewById(R.id.view_bg);
            currentView
                    .setBackgroundResource(R.drawable.filter_select_shape);
            activity.imageEditor.getBrushPaint().setColor(activity.getResources().getColor(com.garrato.util.BrushResources.colors[position]));
            if (selectedView != null && selectedView != currentView) {
                selectedView.setBackgroundColor(0);
            }
            selectedView = currentView;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
