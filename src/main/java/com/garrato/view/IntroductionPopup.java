/*
 * Bottom popup for editing a personal introduction. The constructor inflates the layout and
 * prefills the text with the cursor at its end. It then wires three helpers that read this popup's
 * fields: WordLimitWatcher caps the length and recolours the send icon, SendClickListener passes
 * the trimmed text to listener and dismisses the popup, and OutsideTouchListener dismisses it on
 * presses above the input area. setListener must be called before the send button is tapped.
 */
package com.garrato.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.app.ui.ToastManager;
import com.garrato.kaka.app.R;

/**
 * 个人简介输入框
 */
public class IntroductionPopup extends PopupWindow {
	
	/** 输入框 */
	EditText inputField;
	/** 发送按钮 */
	ImageView sendButton;
	/** 提交按钮事件监听 */
	TextSubmitListener listener;
	/** Popup布局 */
	View contentView;
	/** 设置最大允许输入的字数 */
	private final int maxWords = 140;
	/** 上下文对象 */
	private Context context;

	/**
	 * 构造函数
	 * @param activity Activity
	 * @param text 文字
	 */
	public IntroductionPopup(final Activity activity, String text) {
		super(activity);
		this.context = activity;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.pop_personal_introduction_bottom, null);
		sendButton = (ImageView) contentView.findViewById(R.id.img_introduce_send);
		inputField = (EditText) contentView.findViewById(R.id.et_personal_introduction);
		// ---------------------------------
		inputField.setText(text);
		// Places the cursor after the prefilled text; text must be non-null because its length is
		// read here.
		inputField.setSelection(text.length());
		// -------------------------------------------------------
		/*
		 * 限制输入内容的长度
		 */
		inputField.addTextChangedListener(new WordLimitWatcher(this, activity));
		// -------------------------------------------------------
		/*
		 * 发送按钮事件
		 */
		sendButton.setOnClickListener(new SendClickListener(this));
		// -------------------------------------------------------
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable so the EditText inside can take keyboard input.
		setFocusable(true);
		// Semi-transparent black background (alpha 0x80) for the popup window.
		setBackgroundDrawable(new ColorDrawable(0X80000000));
		// Resizes the window when the soft keyboard appears so the input area stays above it.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// -------------------------------------------------------
		contentView.setOnTouchListener(new OutsideTouchListener(this));
	}

	/**
	 * 设置提交按钮事件监听
	 * @param listener 提交按钮事件监听
	 */
	public void setListener(TextSubmitListener listener) {
		// Stored without a check, and SendClickListener calls it directly.
		this.listener = listener;
	}

	/**
	 * Toast
	 * @param activity Activity
	 * @param info 信息
	 */
	final void showToast(Activity activity, int info) {
		// Shows the string resource as a centred toast built from the app's toast layout.
		ToastManager.getInstance().showCustomView(activity,
				activity.getResources().getString(info), R.layout.toast_msg, R.id.txt_toast_message, Gravity.CENTER, -1, -1);
	}
}
