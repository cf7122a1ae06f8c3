/*
 * Shows a three-page guide. onCreate first builds three dot indicators into the view group, with
 * the first one focused. It then fills a GuideViewPager with three guide fragments through a
 * GuidePagerAdapter, opens it on page 0 and sets a page-change listener built from this activity.
 * updateIndicator, which is package-visible, takes a page index and marks only that dot as
 * focused.
 */
package com.garrato.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrato.activity.base.GuideFragment;
import com.garrato.activity.base.GuidePagerAdapter;
import com.garrato.fragment.GuideFirstFragment;
import com.garrato.fragment.GuideSecondFragment;
import com.garrato.fragment.GuideThirdFragment;
import com.garrato.util.BitmapUtil;
import com.garrato.kaka.app.R;
import com.garrato.view.GuideViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class KaKaLauncherActivity extends FragmentActivity  {
	private ImageView[] indicators;
	private GuideViewPager guideViewPager;
	List<GuideFragment> fragments=new ArrayList<GuideFragment>();
	private GuidePagerAdapter pagerAdapter;
	int currentPage;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luancher_main);
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);

		// Three dots, one for each fragment added below; if the counts differed, some pages would
		// have no dot to focus.
		indicators = new ImageView[3];

		// 循环取得小点图片
		for (int i = 0; i < indicators.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10,10));
			// The first dot starts focused to match the setCurrentItem(0) call at the end of
			// onCreate.
			if (i == 0) {
				imageView
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				imageView
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			indicators[i] = imageView;
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			params.leftMargin=20;
			params.rightMargin = 20;
			group.addView(imageView, params);
		}

		guideViewPager = (GuideViewPager) findViewById(R.id.viewpager_launcher);
		// The background is decoded from a resource through BitmapUtil, with the sizes 802 and 800
		// passed in.
		guideViewPager.setBackGroud(BitmapUtil.decodeResource(R.drawable.bg_kaka_launcher,802, 800, getResources()));
		GuideFirstFragment guideFirstLayer = new GuideFirstFragment();
		GuideSecondFragment guideSecondLayer = new GuideSecondFragment();
		GuideThirdFragment guideThirdLayer = new GuideThirdFragment();
		fragments.add(guideFirstLayer);
		fragments.add(guideSecondLayer);
		fragments.add(guideThirdLayer);
		pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(),
				fragments);
		guideViewPager.setAdapter(pagerAdapter);
		// With three pages, a limit of 2 keeps both other pages alive from any position, so no
		// guide fragment is torn down while swiping.
		guideViewPager.setOffscreenPageLimit(2);
		guideViewPager.setCurrentItem(0);
		guideViewPager.setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * Built when the activity object is created, before onCreate runs, so it already exists when
	 * it is set on the pager.
	 */
	OnPageChangeListener pageChangeListener = new LauncherPageListener(this);

	/**
	 * Focuses the dot whose index equals position and unfocuses the rest; a position outside 0 to
	 * 2 leaves every dot unfocused.
	 */
	void updateIndicator(int position) {
		for (int i = 0; i < indicators.length; i++) {
			if (i == position)
				indicators[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			else
				indicators[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
		}
	}
}
