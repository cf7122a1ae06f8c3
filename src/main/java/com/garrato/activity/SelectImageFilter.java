/*
 * Accepts directory entries whose file name AppUtils.isImageFile judges to be an image. The
 * directory argument is not consulted.
 */
package com.garrato.activity;

import com.garrato.util.AppUtils;

import java.io.File;
import java.io.FilenameFilter;

class SelectImageFilter implements FilenameFilter{
	
	final SelectImageActivity activity;
	

	SelectImageFilter(SelectImageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return AppUtils.isImageFile(filename);
	}
}
