/*
 * Builds a loading dialog in code: a vertical panel with a spinner and a loading message, on a
 * translucent rounded background, centred in a transparent window. Use createDialog, because the
 * constructor sets no content.
 */
package com.garrato.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrato.kaka.app.R;

/**
 * 居中显示的加载对话框：转圈和“加载中”文字，放在半透明的圆角底板上。
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 创建对话框
	 */
	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
		// Sizes are in dp and scaled by density; at density 2 the padding is 32 px and the corner
		// radius 16 px.
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (16 * density);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		// Black at alpha 0xB0, about 69 percent opaque.
		background.setColor(Color.parseColor("#B0000000"));
		background.setCornerRadius(8 * density);
		content.setBackgroundDrawable(background);

		content.addView(new ProgressBar(context));
		TextView message = new TextView(context);
		message.setText(R.string.loading);
		message.setTextColor(Color.WHITE);
		// Half the panel padding separates the message from the spinner.
		message.setPadding(0, padding / 2, 0, 0);
		content.addView(message);

		dialog.setContentView(content);
		// Only the rounded panel shows; the window itself is transparent.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}
}
