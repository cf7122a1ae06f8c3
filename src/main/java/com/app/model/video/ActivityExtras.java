package com.app.model.video;

import java.io.Serializable;

/**
 * 页面间传递的参数
 * <p>
 * Base of the forms one screen hands to the next. goTo/goToForResult put it in the intent as the
 * Serializable extra "param" and getParam reads it back, so every subclass and its fields must be
 * Serializable.
 */
public class ActivityExtras implements Serializable {

	private static final long serialVersionUID = 1L;

}
