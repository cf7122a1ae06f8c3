package com.garrato.util;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.LinkedList;

/**
 * Creates a string of text broken into multiple lines with a set text size and
 * line spacing.
 */
public class WrappedText {

	/**
	 * Lines, height and metrics are fixed at construction; changing the paint's text size later
	 * does not re-wrap the text or resize it.
	 */
	private String[] lines;
	private float lineHeight;
	private Paint paint;
	private int width;
	private int height;
	private Paint.FontMetrics fontMetrics;

	/** Creates a wrapped version of the passed in text. */
	public WrappedText(String text, Paint paint, int width) {
		this.paint = paint;
		fontMetrics = paint.getFontMetrics();
		lines = splitLines(paint, text, width);
		// Ascent is negative, so this gives the full glyph box plus leading.
		lineHeight = fontMetrics.descent - fontMetrics.ascent
				+ fontMetrics.leading;
		// The 4 px gap comes only between lines. For example, 3 lines of 20 px give 3*20 + 2*4 =
		// 68. splitLines always returns at least one line, so the gap count is never negative.
		height = (int) Math.ceil(lines.length * lineHeight + (lines.length - 1)
				* 4);
		this.width = width;
	}

	/** Returns the width of the text. */
	public int getWidth() {
		return width;
	}

	/** Draws this text with the top left corner at (0,0). */
	public void draw(Canvas canvas) {
		float dy = 0;
		float fontSpacing = fontMetrics.ascent;
		for (String str : lines) {
			// Subtracting the negative ascent puts the baseline so that the glyph tops touch dy.
			canvas.drawText(str, 0, dy-fontSpacing, paint);
			// This step must match the 4 px gap counted in height.
			dy += lineHeight + 4;
		}
	}

	/** Returns the height of the text. */
	public int getHeight() {
		return height;
	}
	
	/**
	 * Breaks by character, not by word. The +1 on measured widths leaves a one-pixel margin.
	 */
	public static String[] splitLines(Paint p, String remainText,
			int maxWidth) {

		int textWidth = (int) p.measureText(remainText) + 1;
		LinkedList<String> reutrnLines = new LinkedList<String>();
		if (textWidth > maxWidth) {
			while (true) {
				// the remaining text fits on one line
				if ((int) p.measureText(remainText) + 1 <= maxWidth) {
					reutrnLines.add(remainText);
					break;
				}
				int tail = remainText.length() - 1;
				String text = remainText.substring(0, tail);
				String rest = remainText.substring(tail, remainText.length());
				// shorten the line until it fits
				while (Math.ceil(p.measureText(text) + 1) >= maxWidth && --tail > 0) {
					text = remainText.substring(0, tail);
					rest = remainText.substring(tail, remainText.length());
				}
				
				if (text.length() > 0) {
					reutrnLines.add(text);
					if (rest.length() > 0) {
						remainText = rest;
						continue;
					} else {
						break;
					}
				} else {
					// Reached only when a single character remains that does not fit. It is
					// emitted alone.
					reutrnLines.add(rest);
					break;
				}
			}
		
		} else {
			reutrnLines.add(remainText);
		}

		String[] raw = new String[reutrnLines.size()];
		return reutrnLines.toArray(raw);
	}
}
