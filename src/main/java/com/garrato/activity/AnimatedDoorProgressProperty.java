/*
 * Exposes an AnimatedDoorLayout's progress as an android.util.Property, so an animator can read
 * and write it by object. get and set cast the target to AnimatedDoorLayout and the value to
 * Float, then delegate to the layout.
 */
package com.garrato.activity;

import android.util.Property;

import com.garrato.view.AnimatedDoorLayout;

class AnimatedDoorProgressProperty extends Property {

    final AnimatedDoorActivity activity;

    AnimatedDoorProgressProperty(AnimatedDoorActivity activity, Class type, String name) {

	super(type, name);
	this.activity = activity;
    }

    @Override
    public Object get(Object object) {
	return getProgress((AnimatedDoorLayout) object);
    }

    @Override
    public void set(Object object, Object value) {

	setProgress((AnimatedDoorLayout) object, (Float) value);
    }

    public void setProgress(AnimatedDoorLayout layout, Float progress) {
	layout.setProgress(progress);
    }

    public Float getProgress(AnimatedDoorLayout layout) {

	return layout.getProgress();
    }
}
