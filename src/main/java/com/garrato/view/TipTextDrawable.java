/*
 * Draws a block of wrapped text as a Sticker, optionally centered over an icon drawable. The
 * constructor, setText, setIcon and, when an icon is set, onBoundsChange all call fitText. fitText
 * builds a WrappedText at the base size and lowers the font one pixel at a time until the wrapped
 * height fits the target box, then caches the text size and calls updateBounds. With an icon, the
 * reported intrinsic size is half the icon's size; otherwise it is the text size plus padding.
 */
package com.garrato.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.Log;

import com.app.util.LogUtil;
import com.garrato.util.TextStyle;
import com.garrato.util.WrappedText;

public class TipTextDrawable extends Sticker {
	@Override
	public Object clone() {
		return copy();
	}

	private String text;
	
	private WrappedText layout;	//文字锁定区域
	
	private TextPaint paint;
	

	/**
	 * Base size in dp; the constructor scales it by display density, so on a density of 2 it
	 * becomes 38 px.
	 */
	private float textSize = 19;
	private int textWidth;
	private int textHeight;
	private Drawable icon;
	
	private int paddingLeft;	//锁定区域
	private int paddingTop;
	private int paddingRight;
	private int paddingBottom;

	private TextStyle style;
	public TipTextDrawable(Resources res, float left, float top, String text,
			TextStyle style) {
		super(res, left, top);
		float density = res.getDisplayMetrics().density;
		textSize *= density;
		paint = new TextPaint( Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);

		paint.setColor(style.getColor());
		paint.setTextSize(textSize);
		this.text = text;
		this.style = style;
		fitText();

	}

	public String getText() {
		return text;
	}

	public void setIcon(Drawable icon, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
		this.icon = icon;

		this.paddingLeft = paddingLeft;
		this.paddingRight = paddingRight;
		this.paddingTop = paddingTop;
		this.paddingBottom = paddingBottom;
		
		fitText();
	}
	
	public void setText(String text) {
		
		this.text = text;
		// Recomputes the density-scaled base size that fitText starts shrinking from.
		this.textSize = 19 * resources.getDisplayMetrics().density ;
		fitText();
	}
	
	protected void fitText() {
		//可放置文字区域
		int textBoundWidth = 200;	
		int textBoundHeight = 128;
		
		//文字初始大小
		float size = textSize;

		if (icon != null) {
			// The text box is the icon size minus padding, divided by the style ratio; for
			// example, a 300 px wide icon with 20 px padding on each side and a width ratio of 2
			// gives 130.
			textBoundWidth = (int)((icon.getIntrinsicWidth() - paddingRight - paddingLeft) / style.getWidthRatio());
			textBoundHeight = (int)((icon.getIntrinsicHeight() - paddingBottom - paddingTop) / style.getHeightRatio());
		}
		
		paint.setTextSize(size);
		layout = new WrappedText(text, paint, textBoundWidth);
		
		//不够放后缩小字号
		while (layout.getHeight() > textBoundHeight) {
			// Stops shrinking if the worker thread has been interrupted and keeps the current
			// layout.
			if (worker.isInterrupted()) break;
			
			size -= 1;
			
			if (LogUtil.enabled) Log.d("XX", "文字高度:" + layout.getHeight() + ",图片高度:" + textBoundHeight + ",文字大小:" + size);
			
			//小于2像素则不做处理
			if (size < 2)  break;	
			
			paint.setTextSize(size);
			layout = new WrappedText(text, paint, textBoundWidth);
		}

		textWidth = layout.getWidth();
		textHeight = layout.getHeight();
		updateBounds();
	}

	public Sticker copy() {
		// The copy gets its own paint, so changing the size on one object leaves the other alone;
		// layout and icon references are shared.
		final TipTextDrawable copy = (TipTextDrawable) super.clone();
		copy.text = text;
		copy.paint = new TextPaint();
		copy.paint.set(paint);
		copy.textWidth = textWidth;
		copy.textHeight = textHeight;
		copy.layout = layout;
		copy.textSize = textSize;
		copy.icon = icon;
		copy.paddingLeft = paddingLeft;
		copy.paddingTop = paddingTop;
		copy.paddingRight = paddingRight;
		copy.paddingBottom = paddingBottom;
		return copy;
	}

	Thread worker = new Thread(new WorkerRunnable(this));


	

	@Override
	protected void drawContent(Canvas canvas, float originX, float originY) {
		canvas.save();
		
		if (icon == null) {
			// Shifts up by half the text height so the block is vertically centered on the origin.
			canvas.translate(0, -textHeight / 2);
			layout.draw(canvas);
		}
		else {
			int height = icon.getIntrinsicHeight()/2;
			int width = icon.getIntrinsicWidth()/2;
			
			// The icon is drawn at half its intrinsic size around the origin; for example, an
			// intrinsic height of 200 gives height 100 and bounds from -50 to 50, matching
			// getIntrinsicHeight.
			icon.setBounds(-width/2, -height/2, width/2, height/2);
			icon.draw(canvas);
			// Moves left by paddingLeft and up by half the text height plus paddingTop before
			// drawing the text.
			canvas.translate(-paddingLeft, -layout.getHeight()/2  - paddingTop);
			layout.draw(canvas);		
			
			if (LogUtil.enabled) {
				Log.d("XX", "文字Bounds区域:" + (-width/2) + "," + width/2 + "," + (-height/2) + "," + height/2);
			}
		}
		
		// Undoes the translations so the caller's later drawing is not offset.
		canvas.restore();
	}

	
	@Override
	public int getIntrinsicHeight() {
		int intrinsicHeight = textHeight + paddingTop + paddingBottom;
		// With an icon, text and padding are ignored and half the icon height is reported, the
		// same size drawContent uses.
		return icon != null ? icon.getIntrinsicHeight()/2 : intrinsicHeight;
	}

	@Override
	public int getIntrinsicWidth() {
		int intrinsicWidth = textWidth + paddingLeft + paddingRight;
		return  icon != null ? icon.getIntrinsicWidth()/2 : intrinsicWidth;
	}
	
	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		
		//如果有关联图标，缩放时要缩放文字
		if (icon != null) {
			// Refits the text to the icon's box whenever the bounds change.
			fitText();
		}
	}

}
