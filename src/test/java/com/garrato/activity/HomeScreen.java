package com.garrato.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.braletia.staggeredgridview.pulltorefresh.PullToRefreshStaggeredGridView;
import com.garrato.dynamic.MainFragment;
import com.garrato.kaka.app.R;

import java.util.ArrayList;
import java.util.List;

/** Looks into the home screen's tabs and pages for the tests. */
public final class HomeScreen {

	private HomeScreen() {
	}

	/** The home screen's fragment of the given class (a tab, or a page of the home pager). */
	public static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
			if (f instanceof MainFragment) {
				for (Fragment c : f.getChildFragmentManager().getFragments()) {
					if (type.isInstance(c)) {
						return type.cast(c);
					}
				}
			}
		}
		return null;
	}

	/** Items in the grid of one of the home pager's pages, -1 while it has no view. */
	public static int gridItems(MainActivity main, Class<? extends Fragment> page) {
		Fragment f = fragment(main, page);
		if (f == null || f.getView() == null) {
			return -1;
		}
		ListAdapter adapter = grid(f).getRefreshableView().getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	public static PullToRefreshStaggeredGridView grid(Fragment page) {
		return (PullToRefreshStaggeredGridView) page.getView().findViewById(R.id.list);
	}

	/** The texts of the visible TextViews under a view, in tree order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
