/*
 * Lazily created singleton that holds the one toast currently shown. Every show call cancels that
 * toast first, so messages replace each other instead of queueing. show displays a plain toast
 * centred on the screen. showCustomView inflates a layout, sets the text and optional background
 * colours, and for TOP or BOTTOM gravity offsets the toast by 50dp converted to pixels.
 */
package com.app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.util.AppUtils;

/**
 * @desc Toast管理
 */
public class ToastManager {
	private static ToastManager instance = null;
	private Toast toast = null;
	/**
	 * 0 means not yet computed; it is set on the first TOP or BOTTOM custom toast and reused after
	 * that, even with another context.
	 */
	private int offsetPx = 0;    //偏移量
	private final int offsetDp = 50;// 偏移量
	
	private ToastManager(){
		this.offsetPx = 0;
	}
	
	public static ToastManager getInstance() {
		// Created on the first call and kept for the life of the process.
		if(instance==null){
			instance = new ToastManager();
		}
		return instance;
	}

	/**
	 * 取消当前显示的toast
	 */
	public void cancel(){
		if(this.toast!=null){
			this.toast.cancel();
			this.toast = null;
		}
	}
	
	/**
	 * 显示文字
	 * @param context
	 * @param str
	 */
	public void show(Context context, String str){
		this.cancel();
		// An empty or null string shows nothing, but the earlier toast is still cancelled.
		if (!TextUtils.isEmpty(str)) {
			toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	
	
	/**
	 * 显示自定义布局
	 * @param context
	 * @param str
	 * @param layoutId
	 * @param textViewId
	 */
	public void showLayout(Context context, String str, int layoutId, int textViewId){
		this.showCustomView(context, str, layoutId, textViewId
				, Gravity.CENTER, -1, -1);
	}
	
	public void showCustomView(Context context, String str, 
			int layoutId, int textViewId, int gravity
			, int bgViewId, int bgTextViewId) {
		this.cancel();
		// Any exception, such as a missing text view id, is swallowed and leaves no toast on
		// screen.
		try {
			if (!TextUtils.isEmpty(str)) {
				
				View view = View.inflate(context, layoutId, null);
				//加载Toast的布局文件
				if(bgViewId>-1){ // 设置view的背景色
					view.setBackgroundColor(bgViewId);
				}
				TextView textview = (TextView) view.findViewById(textViewId); // 显示文字
				if(bgTextViewId>-1){ // 设置文字说明的背景色
					textview.setBackgroundColor(bgTextViewId);
				}
				textview.setText(str);
				toast = new Toast(context);
				toast.setDuration(Toast.LENGTH_SHORT);
				if(gravity==Gravity.TOP){
					if(this.offsetPx == 0){
						// Example: 50dp at density 2 gives 100px.
						this.offsetPx = (int) AppUtils.dipToPx(context, this.offsetDp);// 偏移量
					}
					toast.setGravity(gravity, 0, this.offsetPx);
				}else if(gravity==Gravity.BOTTOM){
					if(this.offsetPx == 0){
						this.offsetPx = (int) AppUtils.dipToPx(context, this.offsetDp);// 偏移量
					}
					toast.setGravity(gravity, 0, this.offsetPx);
				}else{ // 其它位置
					toast.setGravity(gravity, 0, 0);
				}
				toast.setView(view);
				toast.show();
			}
		} catch (Exception e) {

		}
	}
	
	
}
