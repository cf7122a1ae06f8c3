/*
 * The third guide page only supplies the fragment_guide_third layout to GuideFragment.
 */
package com.garrato.fragment;

import com.garrato.activity.base.GuideFragment;
import com.garrato.kaka.app.R;

/**
 * 引导页第三页
 */
public class GuideThirdFragment extends GuideFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_guide_third;
	}
}
