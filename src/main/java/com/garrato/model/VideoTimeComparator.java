/*
 * Orders UploadBeans by their size field, largest first. LocalVideoScanTask fills that field with
 * last-modified times, so times 200 and 100 sort as 200, then 100.
 */
package com.garrato.model;

import com.garrato.beans.UploadBean;

import java.util.Comparator;

/**
 * 根据修改时间排序
 * 
 */
class VideoTimeComparator implements Comparator<UploadBean> {
	final LocalMediaPresenter presenter;

	VideoTimeComparator(LocalMediaPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public int compare(UploadBean file1, UploadBean file2) {
		if (file1.size < file2.size) {// 由大到小
			return 1;
		}
		if (file1.size > file2.size) {
			return -1;
		}
		return 0;
	}
}
