/*
 * Callback for a click on a dialog, with an int position.
 */
package com.app.ui;

import android.app.Dialog;

public interface DialogClickListener {

	void onClick(Dialog dlg, int position);
}
