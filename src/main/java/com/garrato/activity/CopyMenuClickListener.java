/*
 * Handles a tap in the copy popup for one sticker: it closes the popup first, reads the selected
 * gallery position, and dispatches on the tapped view's id to an activity method given that
 * position and the sticker. The specified-range choice builds a dialog from an inflated layout,
 * prefills its two range fields, and leaves the copying to AdvPositionClickListener when it is
 * confirmed.
 */
package com.garrato.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.garrato.kaka.app.R;
import com.garrato.view.Sticker;

class CopyMenuClickListener implements View.OnClickListener {
	final AdvEditorActivity activity;
	private final Sticker item;

	CopyMenuClickListener(final AdvEditorActivity advEditorActivity,
			final Sticker item) {
		this.activity = advEditorActivity;
		this.item = item;
	}

	@Override
	public void onClick(final View view) {
		this.activity.copyPopup.dismiss();
		final int iPosition = this.activity.frameGallery
				.getSelectedItemPosition();
		switch (view.getId()) {
		default:
			break;
		case R.id.btn_copy_to_next:
			// Passes the index one past the selected frame, then refreshes the adapter so the
			// gallery redraws with the added layer.
			this.activity.addLayerToFrame(this.item, iPosition + 1);
			this.activity.frameAdapter.notifyDataSetChanged();
			break;
		case R.id.btn_copy_to_all:
			this.activity.applyTextToFrame(iPosition, this.item);
			break;
		case R.id.btn_place_below:
			this.activity.imageEditor.placeBelow(this.item);
			this.activity.frameAdapter.notifyDataSetChanged();
			break;
		case R.id.btn_copy_to_behind_all:
			this.activity.applyDecorationToFrame(iPosition, this.item);
			break;
		case R.id.btn_copy_to_specified:

			// The inflated view and both range fields are stored on the activity rather than in
			// locals, so code that holds the activity can read them once the dialog is confirmed.
			this.activity.rangeView = View.inflate(this.activity,
					R.layout.dialog_input_copy_range, null);
			this.activity.rangeStartEditText = ((EditText) this.activity.rangeView
					.findViewById(R.id.edt_range_start));
			this.activity.rangeEndEditText = ((EditText) this.activity.rangeView
					.findViewById(R.id.edt_range_end));
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity)
					.setTitle(R.string.advanced_copy_to_specified)
					.setMessage(R.string.advanced_please_enter_range)
					.setView(this.activity.rangeView)
					.setNegativeButton(
							R.string.cancel,
							new CopyRangeCancelListener(this));
			// Prefills start as the selected position plus one and end as the gallery count; with
			// position 2 selected among 5 frames the fields read 3 and 5.
			this.activity.rangeStartEditText.setText(new StringBuilder().append(
					iPosition + 1).toString());
			this.activity.rangeEndEditText.setText(new StringBuilder().append(
					this.activity.frameGallery.getCount()).toString());
			builder.setPositiveButton(R.string.confirm,
					new AdvPositionClickListener(this, iPosition, this.item))
					.show();
		}
	}
}
