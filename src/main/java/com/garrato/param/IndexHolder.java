/*
 * Wraps one list position, fixed when the holder is created.
 */
package com.garrato.param;

public class IndexHolder {
	private int position;
	public IndexHolder(int position) {
		this.position = position;
	}
}
