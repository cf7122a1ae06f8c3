package com.garrato.presenter;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files oldest first by last modification, so deleteOldestFile removes the oldest one.
 */
class FileComparator implements Comparator<File> {
	final SplashPresenter presenter;

	FileComparator(SplashPresenter splashPresenter) {
		presenter = splashPresenter;
	}

	@Override
	public int compare(File lhs, File rhs) {
		return Long.compare(lhs.lastModified(), rhs.lastModified());
	}
}
