/*
 * Switches the advanced editor's image editor to the frame picked in the frame gallery. Each
 * selection first lets the activity save the previous frame's layers, and caches a preview-sized
 * bitmap of that frame when saveFrameLayers returns true. It then clears the editor, loads the new
 * frame's layers, shows that frame at the bottom and refreshes the strip.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.AdapterView;

import com.app.util.LogUtil;

class AdvEditorFilterSelectedListener implements AdapterView.OnItemSelectedListener {
    final AdvEditorActivity activity;
    /**
     * Gallery position shown before this selection, or -1 before the first one; visibleFrames maps
     * it to the frameBitmaps slot that receives the export.
     */
    private int selectedPosition;

    AdvEditorFilterSelectedListener(AdvEditorActivity activity) {
        this.activity = activity;
        selectedPosition = -1;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        if (view != null) {
            LogUtil.info("ItemSelect");

            // Saves the outgoing frame's edits as a bitmap before switching, in the slot of the
            // frame that the gallery position shows; selectedPosition is -1 until the first selection.
            if (activity.saveFrameLayers(selectedPosition)) {
                LogUtil.info("saveChage");
                activity.frameBitmaps.set(
                        activity.visibleFrames.get(selectedPosition),
                        activity.imageEditor.exportBitmap(activity.editorPresenter.getPreviewWidth(),activity.editorPresenter.getPreviewHeight()));
            }
            selectedPosition = position;

            activity.imageEditor.clearLayers();
            activity.loadFrameLayers(position);
            activity.showBottomFrame(position);
            activity.frameAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
