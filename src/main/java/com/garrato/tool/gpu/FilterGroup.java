package com.garrato.tool.gpu;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its filters one after the other on the same pixels, in list order.
 */
public class FilterGroup extends GPUFilter {

	private final List<GPUFilter> filters;

	public FilterGroup(List<GPUFilter> filters) {
		this.filters = new ArrayList<GPUFilter>(filters);
	}

	@Override
	public void filterPixels(int[] pixels, int width, int height) {
		for (GPUFilter filter : filters) {
			filter.filterPixels(pixels, width, height);
		}
	}
}
