/*
 * Lists the files directly inside one folder on a background thread. It keeps non-directories
 * whose trimmed, lowercased name ends in .mp4, sorts them newest first and hands the list to the
 * view.
 */
package com.garrato.model;

import com.garrato.beans.UploadBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 扫描目录下的文件，排序
 * 
 */
class LocalVideoScanTask implements Runnable {
	private final String folderPath;
	final LocalMediaPresenter presenter;

	LocalVideoScanTask(LocalMediaPresenter presenter, String folderPath) {
		this.presenter = presenter;
		this.folderPath = folderPath;
	}

	@Override
	public void run() {
		List<UploadBean> files = new ArrayList<UploadBean>();
		File dir = new File(folderPath);
		File[] allfiles = dir.listFiles();
		// File.listFiles returns null for a missing folder or an I/O error, and then the view is
		// never called.
		if (allfiles != null) {
			UploadBean file = null;
			for (int i = 0; i < allfiles.length; i++) {
				String filename = allfiles[i].getName().trim()
						.toLowerCase(Locale.ENGLISH);
				if (!allfiles[i].isDirectory() && filename.endsWith(".mp4")) {
					file = new UploadBean();
					// The size field holds the last-modified time, which VideoTimeComparator sorts
					// on; the path goes in description.
					file.size = allfiles[i].lastModified();
					file.setDescription(allfiles[i].getAbsolutePath());
					files.add(file);
				}
			}
			// 排序
			Collections.sort(files, new VideoTimeComparator(this.presenter));
			// This call runs on the scan thread, not on the UI thread.
			presenter.view.showVideos(files);
		}

	}

}
