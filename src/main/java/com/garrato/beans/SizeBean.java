/*
 * Holds a width and height pair that cannot change; the no-argument constructor leaves both at
 * zero.
 */
package com.garrato.beans;

public class SizeBean {
	private int width;
	private int height;
	public SizeBean(){
	}
	public SizeBean(int width, int height) {
		this.width = width;
		this.height = height;
	}
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
}
