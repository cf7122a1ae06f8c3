package com.garrato.iview;

import com.app.ui.ViewCallback;

/**
 * The screen an outside link opens; it goes on to the main screen once the presenter is done.
 */
public interface LaunchView extends ViewCallback {

	void jumpToMain();

}
