package com.app.ui;

import android.content.Intent;
import android.view.KeyEvent;

import com.app.activity.persenter.Presenter;

/**
 * @desc 随Activity生命周期回调的控件
 * <p>
 * A part of a screen that follows its activity's lifecycle. KKBaseActivity and
 * KKDrawerBaseActivity keep the widget returned by onCreateWidget/createWidget and pass each
 * lifecycle call and key press on to it; KKDrawerBaseActivity also uses the widget's presenter as
 * its own.
 */
public interface BaseWidget {

	/**
	 * The presenter behind the widget, or null.
	 */
	Presenter getPresenter();

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onNewIntent(Intent intent);

	/**
	 * @return true when the widget consumed the key, so the activity skips its own handling
	 */
	boolean onKeyDown(int keyCode, KeyEvent event);
}
