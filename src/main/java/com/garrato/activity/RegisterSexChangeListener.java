/*
 * Records the chosen sex on the registration activity: 1 for the male button, 0 for the female
 * one. Any other checked id leaves the value unchanged.
 */
package com.garrato.activity;

import android.widget.RadioGroup;

import com.garrato.kaka.app.R;

class RegisterSexChangeListener implements RadioGroup.OnCheckedChangeListener{
	
	final RegisterActivity activity;
	
	
	
	RegisterSexChangeListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}



	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_sex_male:
			activity.sex = 1;
			break;
		case R.id.rb_sex_female:
			activity.sex = 0;
			break;
		default:
			break;
		}
	}

}
