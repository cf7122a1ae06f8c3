/*
 * Two states of visibility: Visible and Invisible.
 */
package com.garrato.view;

/**
 * 可视类
 */
public enum Visibility {
	Visible, Invisible
}
