/*
 * Runnable that, each time it runs, copies the current text of the activity's input field into the
 * image editor's top drawable.
 */
package com.garrato.activity;

class AdvEditorTextUpdateTask implements Runnable {
    final AdvEditorTextWatcher adapter;

    AdvEditorTextUpdateTask(AdvEditorTextWatcher adapter) {
        this.adapter = adapter;
    }
	@Override
	public void run() {
		
		adapter.activity.imageEditor.setTopDrawableText(adapter.activity.inputEditText.getText().toString());
	}

}
