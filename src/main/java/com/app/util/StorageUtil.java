package com.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 存储空间
 * <p>
 * The five storage roots VideoPaths.getStorageRoot tries, in its order: external, secondary,
 * removable, data and internal. ClearCacheRunnable names the same roots first to fifth. Every root
 * is a directory of this app only (the app's folder on the external storage or on an extra
 * volume, its files folder, its cache folder), so clearing one never touches other files.
 * <p>
 * Dirs end with a separator except the internal one; a root that is not available has a null dir
 * and 0 free bytes. The data and internal roots need ContextHelper.init to have run.
 */
public class StorageUtil {

	// 外部存储(主)

	public static String getExternalDir() {
		Context context = ContextHelper.getContext();
		if (context == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = context.getExternalFilesDir(null);
		return dir == null ? null : dir.getAbsolutePath() + File.separator;
	}

	public static long getExternalFreeBytes() {
		return getFreeBytes(getExternalDir());
	}

	// 其它挂载卷, from /system/etc/vold.fstab, largest first

	public static String getSecondaryDir() {
		return getVolumeDir(0);
	}

	public static long getSecondaryFreeBytes() {
		return getVolumeFreeBytes(0);
	}

	public static String getRemovableDir() {
		return getVolumeDir(1);
	}

	public static long getRemovableFreeBytes() {
		return getVolumeFreeBytes(1);
	}

	// 应用私有存储

	public static String getDataDir() {
		Context context = ContextHelper.getContext();
		if (context == null) {
			return null;
		}
		return context.getFilesDir().getAbsolutePath() + File.separator;
	}

	public static long getDataFreeBytes() {
		return getFreeBytes(getDataDir());
	}

	public static String getInternalDir() {
		Context context = ContextHelper.getContext();
		if (context == null) {
			return null;
		}
		return context.getCacheDir().getAbsolutePath();
	}

	public static long getInternalFreeBytes() {
		return getFreeBytes(getInternalDir());
	}

	// The same roots by position, as ClearCacheRunnable walks them.

	public static String getFirstDir() {
		return getExternalDir();
	}

	public static long getFirstFreeSpace() {
		return getExternalFreeBytes();
	}

	public static String getSecondDir() {
		return getSecondaryDir();
	}

	public static long getSecondFreeSpace() {
		return getSecondaryFreeBytes();
	}

	public static String getThirdDir() {
		return getRemovableDir();
	}

	public static long getThirdFreeSpace() {
		return getRemovableFreeBytes();
	}

	public static String getFourthDir() {
		return getDataDir();
	}

	public static long getFourthFreeSpace() {
		return getDataFreeBytes();
	}

	public static String getFifthDir() {
		return getInternalDir();
	}

	public static long getFifthFreeSpace() {
		return getInternalFreeBytes();
	}

	private static long getFreeBytes(String path) {
		if (path == null) {
			return 0;
		}
		// 0 when the directory does not exist.
		return new File(path).getUsableSpace();
	}

	/**
	 * Mounted volumes other than the primary external storage, largest first.
	 */
	private static List<StorageEntry> getOtherVolumes() {
		List<StorageEntry> volumes = new ArrayList<StorageEntry>();
		String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
		for (StorageEntry entry : new StorageVolumes().getVolumes()) {
			if (!entry.getPath().equals(primary)) {
				volumes.add(entry);
			}
		}
		Collections.sort(volumes, Collections.reverseOrder());
		return volumes;
	}

	private static String getVolumeDir(int index) {
		Context context = ContextHelper.getContext();
		List<StorageEntry> volumes = getOtherVolumes();
		if (context == null || volumes.size() <= index) {
			return null;
		}
		return volumes.get(index).getPath() + "/Android/data/" + context.getPackageName()
				+ "/files/";
	}

	private static long getVolumeFreeBytes(int index) {
		List<StorageEntry> volumes = getOtherVolumes();
		if (volumes.size() <= index) {
			return 0;
		}
		return volumes.get(index).getFreeBytes();
	}
}
