/*
 * The first guide page only supplies the fragment_guide_first layout to GuideFragment.
 */
package com.garrato.fragment;

import com.garrato.activity.base.GuideFragment;
import com.garrato.kaka.app.R;

/**
 * 引导页第一页
 */
public class GuideFirstFragment extends GuideFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_guide_first;
	}
}
