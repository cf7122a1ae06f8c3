/*
 * Dialog button handler that clears the stickers of the frame selected in the activity's frame
 * gallery and resets the image editor's brush renderer.
 */
package com.garrato.activity;

import android.content.DialogInterface;

import java.util.LinkedList;

class AdvEditorDeleteDialogListener implements DialogInterface.OnClickListener {
    final AdvEditorActivity activity;

    AdvEditorDeleteDialogListener(AdvEditorActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        int count = activity.frameGallery.getSelectedItemPosition();
        LinkedList<?> markers = activity.frameStickers.get(count);
        // The editor's layers are cleared and the frame's entry removed only when that frame has
        // stickers; the brush renderer is reset in every case.
        if (markers != null) {
            activity.imageEditor.clearLayers();
            activity.frameStickers.remove(count);
        }
        activity.imageEditor.getBrushRender().reset();
    }
}
