/*
 * Keeps an IntroductionPopup's input within 140 characters. Every change switches the send icon to
 * its coloured form. After a change that leaves more than 140 characters, it shows a toast, cuts
 * the text and moves the cursor to the end.
 */
package com.garrato.view;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.garrato.kaka.app.R;

/**
 * 内容限制监听
 */
class WordLimitWatcher implements TextWatcher { 
	/** editText当前的内容 */
	private CharSequence text;
	/** 光标开始位置 */
	private int selectionStart;
	/** 光标结束位置 */
	private int selectionEnd;
	/** IntroductionPopup */
	final IntroductionPopup popup;
	/** Activity */
	private final Activity activity;
	/**
	 * 构造函数
	 * @param popup IntroductionPopup
	 * @param activity Activity
	 */
	WordLimitWatcher(IntroductionPopup popup, Activity activity) {
		this.popup = popup;
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		popup.sendButton.setImageResource(R.drawable.icon_send_color);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
		// Keeps a reference to s, whose length afterTextChanged reads.
		text = s;
	}

	@Override
	public void afterTextChanged(Editable s) { 
		/** 光标的开始位置 */
		selectionStart = popup.inputField.getSelectionStart();
		/** 光标的结束位置 */
		selectionEnd = popup.inputField.getSelectionEnd();
		// 最大允许输入的字数为140
		if(text.length() > 140){
			popup.showToast(activity, R.string.personal_number_of_words_you_have_entered_is_exceeded);
			// With a cursor, deletes from one before the cursor to the selection end. Typing a
			// 141st character at the end therefore removes the range 140..141. With the cursor at
			// 0, the text is cut to 140.
			if (selectionStart > 0) {
				s.delete(selectionStart-1, selectionEnd);
			} else {
				s.delete(140, s.length());
			}
			int start = selectionStart;
			// Setting the text resets the cursor, so it is moved back to the end on the next line.
			popup.inputField.setText(s);
			popup.inputField.setSelection(s.length());
		}
	} 
}
