package com.app.model;

/**
 * 状态容器
 * 
 * 
 */
public class StateHolder {

	/** 当前状态 */
	public static int currentState = -1;

	/** 上一个状态 */
	public static int previousState = -1;
}
